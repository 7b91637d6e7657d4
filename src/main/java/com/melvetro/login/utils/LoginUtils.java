/*
 * Static helpers for the login screens: one maps a login type to a localized "last logged in with"
 * label, and two validate phone numbers and verification codes with a length check followed by a
 * precompiled regex.
 */
package com.melvetro.login.utils;

import com.melvetro.login.R;
import com.login.base.repository.LoginType;

import app.bootstrap.ResourceHelper;

import java.util.regex.Pattern;

public class LoginUtils {

  /**
   * Accepts exactly 11 ASCII digits starting with 1, e.g. "13812345678".
   */
  private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile(
      "^1[0-9][0-9]\\d{8}$");

  /**
   * Carries no length limit; the six-character rule is enforced in isVerifyCode.
   */
  private static final Pattern VERIFY_CODE_PATTERN = Pattern.compile(
      "^[a-zA-Z0-9]+$");

  public static String getLastLoginTypeDesc(LoginType type) {
    if (type == null) {
      return "";
    }
    switch (type) {
      case WX:
        return ResourceHelper.getString(R.string.login_sdk_last_with_wx);
      case QQ:
        return ResourceHelper.getString(R.string.login_sdk_last_with_qq);
      // Every type other than WX or QQ gets the phone label.
      default:
        return ResourceHelper.getString(R.string.login_sdk_last_with_phone);
    }
  }

  /**
   * 检查是否合法的手机号 ^1[0-9][0-9]\d{8}$
   */
  public static boolean isTelPhoneNumber(String phone) {

    if (phone == null || phone.length() != 11) {
      return false;
    }

    try {
      return PHONE_NUMBER_PATTERN.matcher(phone).matches();
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * 检查是否合法的验证码（6位字母或数字） ^[a-zA-Z0-9]+$
   */

  public static boolean isVerifyCode(String verifyCode) {

    // Rejects null or wrong length before matching, e.g. "ab12C9" passes, "12345" fails.
    if (verifyCode == null || verifyCode.length() != 6) {
      return false;
    }
    try {
      return VERIFY_CODE_PATTERN.matcher(verifyCode).matches();
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

}
