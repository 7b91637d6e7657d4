package app.bootstrap;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Android中颜色的表示方式有3种
     * 1 用ARGB值表示，4通道，A是透明通道, R、G、B分量，例如 Color.YELLOW，值为 0xffffff00
     * 2 用16进制颜色值表示，字符串，类似于HTML里用的颜色一样 #aarrggbb , #RRGGBB, #rgb (XML里面是这种)
     * 3 用 Color.rgb(0,0,255) , 0--255 整数
     * 根据上面3种，必须了解的有 0--255 范围， 十进制0--255对应十六进制00--FF
     */

    /**
     * 输入16进制颜色值: #ffF59798
     * 返回int颜色值
     */
    public static int parseColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // parseToRgbArray passes that on.
        return Color.parseColor(colorString);
    }

    /**
     * 输入16进制颜色值: #ffF59798
     * 返回rgb三个分量组成的数组
     */
    public static int[] parseToRgbArray(String colorString) {
        return splitRgb(parseColor(colorString));
    }

    /**
     * 输入int颜色值：
     * 返回16进制颜色值: #F59798，强制不带透明度的颜色
     */
    public static String toHexRgbString(int color) {
        // color， int值，总长度8位，前两位是透明度
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * 将int型颜色值转成16进制rgb颜色
     */
    public static String colorToHexString(int color) {
        // Alpha is dropped, because only red, green and blue reach the string: 0x80F59798 gives
        // "#F59798".
        return rgbToHexString(splitRgb(color));
    }

    /**
     * 将一个32位int类型的颜色值 ，收缩为3个8位数组的rgb颜色值
     * color int型的颜色值
     */
    public static int[] splitRgb(int color) {
        int[] rgb = {0, 0, 0};
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        rgb[0] = r;
        rgb[1] = g;
        rgb[2] = b;
        return rgb;
    }

    /**
     * 将3个8位数组的rgb颜色值，转成16进制颜色字符串，超出0--255的分量按边界处理
     */
    public static String rgbToHexString(int[] rgb) {

        String emrgb = "#";
        for (int c : rgb) {
            // Components outside 0 to 255 are clamped first, so 300 gives "FF" and -5 gives "00".
            // Each element adds two digits: 245 is 15*16+5, giving "F5". An empty array returns
            // just "#".
            int cc = c;
            if (c < 0) {
                cc = 0;
            } else if (c > 255) {
                cc = 255;
            }
            String[] h = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
            int a = cc / 16;
            int b = cc % 16;
            emrgb += h[a] + h[b];
        }
        return emrgb;
    }

    /**
     * 输入 3个8位数组rgb颜色值
     * 返回int颜色值
     */
    public static int rgbToColor(int[] rgb) {
        // 参数1 r, 参数2 g, 参数3 b
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

}
