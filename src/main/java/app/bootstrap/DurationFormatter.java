/*
 * Builds the styled day-count and countdown texts shown in list and detail screens as Android
 * SpannableStrings, sizing number runs with AbsoluteSizeSpan and usually bolding them. Most
 * builders return a LevelItem node linked through next into a ring of alternative readings of the
 * same span: plain days, years+months+days, total months+days, and weeks+days. findSegmentOfType
 * then picks the node whose type matches the caller's selected level. Every date builder repeats
 * the same calendar year/month split. buildCountdownSpans prepends a seconds-level node and
 * splices in the ring from buildLargeDateSpans. The public static unit fields are the type tags
 * written into every node. formatHtml and formatColoredHtml produce the countdown as Html-built
 * Spanned text instead of a ring.
 */
package app.bootstrap;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 倒计时 / 时长文本构建工具。
 * 生成带字号与加粗样式的 SpannableString，并用环形链表串起天、年、月、周等不同单位的显示方式。
 */
public class DurationFormatter {

    /**
     * Type tag for the plain-days node at the head of every date ring; it has no initializer, so
     * it starts at 0 and matches SHOW_LEVEL_DAY.
     */
    public static int plainUnit;
    /** The name the list screens read for plainUnit, the days-only level. */
    public static final int SHOW_LEVEL_DAY = 0;
    /**
     * Type tags for the year, month and week nodes. They are non-final and read each time a node
     * is built, so a change affects only rings built afterwards. findSegmentOfType stops when it
     * meets the head's type again, so all tags must stay distinct from each other and from
     * plainUnit and timeUnit.
     */
    public static int yearUnit = 3;
    public static int monthUnit = 2;
    public static int weekUnit = 1;
    /**
     * Type tag for the countdown's hours/minutes/seconds node. The value -1 keeps it apart from
     * the date levels, which start at 0.
     */
    public static int timeUnit = -1;

    /**
     * 构建日期时长文本（大号加粗），返回以天数为起点的环形链表
     */
    public static LevelItem buildDateSpans(long startDate, long endDate,
                                           long durationDays) {
        // The head node always holds the days-only reading. It is returned directly, with no type
        // lookup, so callers start cycling from days.
        LevelItem root = new LevelItem();
        root.type = plainUnit;
        SpannableString s = null;
        // A zero-day span is rendered as the word for today rather than "0天". The two spans cover
        // both characters of that word.
        if (durationDays == 0) {
            s = new SpannableString("今天");
            s.setSpan(new AbsoluteSizeSpan(50,true),0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Only the digits get the 75dp bold styling, and the unit character keeps the
            // TextView's own size. For durationDays 120, len is 3, so the spans cover "120". The
            // flag 33 used throughout equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            s = new SpannableString(durationDays + "天");
            int len = String.valueOf(durationDays).length();
            s.setSpan(new AbsoluteSizeSpan(75, true), 0, len, 33);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0,len, 33);
        }

        root.text = s;
        // With zero days there is nothing to split, so the head is returned before any next link
        // is assigned.
        if (durationDays == 0) return root;

        // 年月拆分
        try {
            // Both instants are read as calendar fields in the device's default time zone.
            // Locale.CHINA does not change those fields.
            Calendar sc = getChinaCalendar(startDate);
            Calendar ec = getChinaCalendar(endDate);
            int years = ec.get(Calendar.YEAR) - sc.get(Calendar.YEAR);
            int months = ec.get(Calendar.MONTH) - sc.get(Calendar.MONTH);
            // Borrows a year when the end's month/day comes before the start's. Example: start
            // 2020-03-15 and end 2022-01-10 give years 2 and months -2. March (2) is after January
            // (0), so years becomes 1 and months becomes 10.
            if (sc.get(Calendar.MONTH) > ec.get(Calendar.MONTH) ||
                    (sc.get(Calendar.MONTH) == ec.get(Calendar.MONTH)
                            && sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH))) {
                years--;
                months += 12;
            }
            // Borrows a month when the end's day of month is smaller. In the example, 15 > 10
            // turns months 10 into 9. For the same calendar month, both borrows apply: 2020-03-15
            // to 2022-03-10 gives 1 year and 11 months.
            if (sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH)) months--;
            int totalMonths = years * 12 + months;
            // Moves the start forward by the whole months so the remainder can be counted. The
            // example start becomes 2021-12-15, and the remaining days up to 2022-01-10 are 26.
            // Math.abs keeps the count non-negative whichever order daysBetween uses.
            sc.add(Calendar.MONTH, totalMonths);
            long days = Math.abs(CalendarUtils.daysBetween(sc, ec));

            // These digit counts locate each number inside the composed string. Each unit
            // character is one char wide, so every following number starts one position after the
            // previous number ends.
            int yLen = String.valueOf(years).length();
            int mLen = String.valueOf(months).length();
            int dLen = String.valueOf(days).length();

            SpannableString span;
            // The ring has this shape: the head, then a year node if years > 0, then a month node,
            // then a week node if durationDays >= 7, then back to the head. The month node is
            // always present once there is a year node, because totalMonths is then at least 12.
            if (years > 0) {
                if (months > 0) {
                    // For the example, this is "1年9月26天". The month number starts at yLen + 1,
                    // after "1年", and the day number starts one char past the month digits.
                    String s1 = years + "年" + months + "月" + days + "天";
                    span = new SpannableString(s1);
                    span.setSpan(new AbsoluteSizeSpan(50,true),0,yLen,33);
                    AbsoluteSizeSpan a11 = new AbsoluteSizeSpan(50,true);
                    int mS = yLen + 1;
                    int mE = mS + mLen;
                    span.setSpan(a11,mS,mE,33);
                    AbsoluteSizeSpan a12 = new AbsoluteSizeSpan(50,true);
                    int dS = mE + 1;
                    int dE = dS + dLen;
                    span.setSpan(a12,dS,dE,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,yLen, 33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), mS,mE, 33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), dS,dE, 33);
                } else {
                    // When months is 0 the month part is dropped, so the day digits start right
                    // after the year character.
                    String s2 = years + "年" + days + "天";
                    span = new SpannableString(s2);
                    span.setSpan(new AbsoluteSizeSpan(50,true),0,yLen,33);
                    AbsoluteSizeSpan a21 = new AbsoluteSizeSpan(50,true);
                    int dS2 = yLen + 1;
                    int dE2 = dS2 + dLen;
                    span.setSpan(a21,dS2,dE2,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,yLen, 33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                }
                LevelItem yi = new LevelItem();
                yi.type = yearUnit;
                yi.text = span; root.next = yi;

                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                // The month node shows the whole span in months, so in the example it reads
                // "21月26天" rather than repeating the year.
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms + "月" + days + "天");
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),0,ms.length(),33);
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),ms.length()+1,ms.length()+1+dLen,33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,ms.length(), 33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), ms.length()+1,ms.length()+1+dLen, 33);
                mi.text = mSpan; yi.next = mi;

                // The week reading is derived from durationDays, not from the calendar split. For
                // 100 days, w is "14" and r is "2", giving "14周2天". The remainder digits start
                // after the single week character.
                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),0,w.length(),33);
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),w.length()+1,w.length()+1+r.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                    wi.text = wSpan; mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (months > 0) {
                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms + "月" + days + "天");
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),0,ms.length(),33);
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),ms.length()+1,ms.length()+1+dLen, 33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,ms.length(), 33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), ms.length()+1,ms.length()+1+dLen, 33);
                mi.text = mSpan; root.next = mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),0,w.length(),33);
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),w.length()+1,w.length()+1+r.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                    wi.text = wSpan; mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (durationDays >= 7) {
                LevelItem wi = new LevelItem();
                wi.type = weekUnit;
                String w = String.valueOf(durationDays / 7);
                String r = String.valueOf(durationDays % 7);
                SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                wSpan.setSpan(new AbsoluteSizeSpan(50,true),0,w.length(),33);
                wSpan.setSpan(new AbsoluteSizeSpan(50,true),w.length()+1,w.length()+1+r.length(),33);
                wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                wi.text = wSpan; root.next = wi; wi.next = root;
            } else {
                // Under a week, the head points to itself, so cycling always stays on days.
                root.next = root;
            }
        } catch (Exception e) {
            // 出错时只返回天数节点
        }
        // If the calendar work throws, the head is still returned with its day text. Any links
        // assigned before the exception stay in place.
        return root;
    }

    /**
     * 构建倒计时的时分秒文本，并按需把日期节点接入同一环形链表
     */
    public static LevelItem buildCountdownSpans(TextView tv, long durationMillis,
                                                long startDate, long objAbsDays,
                                                long todayVsObj,
                                                boolean showDateSpans,
                                                int selectedType) {
        // The signed day offset is reduced to its magnitude. This decides whether date readings
        // are attached and serves as their day count.
        long dur = todayVsObj < 0 ? Math.abs(todayVsObj) : todayVsObj;
        LevelItem root = new LevelItem();
        // This node, not the date ring's head, becomes the start of the combined ring. The final
        // lookup begins at the seconds-level reading.
        root.type = timeUnit;

        // Splits the duration into days, hours, minutes and seconds. For 1,051,506,000 ms: d =
        // 1,051,506, days = 12, h = 4, m = 5, s = 6.
        long d = durationMillis / 1000;
        long days = d / (24 * 3600);
        long h = (d - days * 24 * 3600) / 3600;
        long m = (d - days * 24 * 3600 - h * 3600) / 60;
        long s = (d - days * 24 * 3600 - h * 3600 - m * 60);

        String dd = String.valueOf((int) days);
        String hh = String.valueOf((int) h);
        String mi = String.valueOf((int) m);
        String ss = String.valueOf((int) s);

        // The digit counts of each part place the spans. Each unit character takes one position
        // between numbers.
        int dDays = dd.length(), dH = hh.length(), dM = mi.length(), dS = ss.length();
        SpannableString d1;
        AbsoluteSizeSpan ass;

        // A zero part is dropped, except that days and hours vanish only when zero and seconds
        // always appear. So 12 days, 0 hours, 5 minutes, 6 seconds reads "12天5分6秒".
        if (days > 0) {
            if (h > 0) {
                if (m > 0) {
                    // Only the four-part text uses a smaller base size and 30dp numbers. Every
                    // other form uses 30dp base and 50dp numbers. The TextView passed in is
                    // resized as a side effect.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    String s1 = days + "天" + hh + "时" + mi + "分" + ss + "秒";
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(30,true),0,dDays,33);
                    ass = new AbsoluteSizeSpan(30,true);
                    // For "12天3时45分6秒" (dDays 2, dH 1, dM 2, dS 1), the number spans cover
                    // positions 0-2, 3-4, 5-7 and 8-9. The bold spans below compute the same
                    // ranges directly.
                    int dS2 = dDays + 1, dE2 = dS2 + dH;
                    d1.setSpan(ass,dS2,dE2,33);
                    ass = new AbsoluteSizeSpan(30,true);
                    int dS3 = dE2 + 1, dE3 = dS3 + dM;
                    d1.setSpan(ass,dS3,dE3,33);
                    ass = new AbsoluteSizeSpan(30,true);
                    int dS4 = dE3 + 1, dE4 = dS4 + dS;
                    d1.setSpan(ass,dS4,dE4,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+1,dDays+1+dH, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+dH+2,dDays+dH+dM+2, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+dH+dM+3,dDays+dH+dM+dS+3, 33);
                    root.text = d1;
                } else {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    String s1 = days + "天" + hh + "时" + ss + "秒";
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(50,true),0,dDays,33);
                    ass = new AbsoluteSizeSpan(50,true);
                    int dS2 = dDays + 1, dE2 = dS2 + dH;
                    d1.setSpan(ass,dS2,dE2,33);
                    ass = new AbsoluteSizeSpan(50,true);
                    int dS3 = dE2 + 1, dE3 = dS3 + dS;
                    d1.setSpan(ass,dS3,dE3,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+1,dDays+1+dH, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+dH+2,dDays+dH+dS+2, 33);
                    root.text = d1;
                }
            } else {
                if (m > 0) {
                    String s1 = days + "天" + mi + "分" + ss + "秒";
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(50,true),0,dDays,33);
                    ass = new AbsoluteSizeSpan(50,true);
                    int dS2 = dDays + 1, dE2 = dS2 + dM;
                    d1.setSpan(ass,dS2,dE2,33);
                    ass = new AbsoluteSizeSpan(50,true);
                    int dS3 = dE2 + 1, dE3 = dS3 + dS;
                    d1.setSpan(ass,dS3,dE3,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+1,dDays+1+dM, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+dM+2,dDays+dM+dS+2, 33);
                    root.text = d1;
                } else {
                    String s1 = days + "天" + ss + "秒";
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(50,true),0,dDays,33);
                    ass = new AbsoluteSizeSpan(50,true);
                    int dS2 = dDays + 1, dE2 = dS2 + dS;
                    d1.setSpan(ass,dS2,dE2,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dDays+1,dDays+1+dS, 33);
                    root.text = d1;
                }
            }
        } else if (h > 0) {
            if (m > 0) {
                String s1 = hh + "时" + mi + "分" + ss + "秒";
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(50,true),0,dH,33);
                ass = new AbsoluteSizeSpan(50,true);
                int dS2 = dH + 1, dE2 = dS2 + dM;
                d1.setSpan(ass,dS2,dE2,33);
                ass = new AbsoluteSizeSpan(50,true);
                int dS3 = dE2 + 1, dE3 = dS3 + dS;
                d1.setSpan(ass,dS3,dE3,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dH, 33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dH+1,dH+1+dM, 33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dH+dM+2,dH+dM+dS+2, 33);
                root.text = d1;
            } else {
                String s1 = hh + "时" + ss + "秒";
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(50,true),0,dH,33);
                ass = new AbsoluteSizeSpan(50,true);
                int dS2 = dH + 1, dE2 = dS2 + dS;
                d1.setSpan(ass,dS2,dE2,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dH, 33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dH+1,dH+1+dS, 33);
                root.text = d1;
            }
        } else {
            if (m > 0) {
                String s1 = mi + "分" + ss + "秒";
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(50,true),0,dM,33);
                ass = new AbsoluteSizeSpan(50,true);
                int dS2 = dM + 1, dE2 = dS2 + dS;
                d1.setSpan(ass,dS2,dE2,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dM, 33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dM+1,dM+1+dS, 33);
                root.text = d1;
            } else {
                String s1 = ss + "秒";
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(50,true),0,dS,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dS, 33);
                root.text = d1;
            }
        }

        // Date readings are appended only when asked for and the offset is non-zero. Otherwise the
        // countdown node has no next link from this method.
        if (showDateSpans && dur > 0) {
            // 把日期链接到根节点之后，并让日期环的末尾重新指回根节点
            LevelItem r3 = buildLargeDateSpans(tv, startDate, objAbsDays, dur, selectedType);
            // r3 may be any node of the date ring, because buildLargeDateSpans returns the node
            // matching selectedType. Its type marks where the walk below must stop.
            int t3 = r3.type;
            root.next = r3;
            // Walks forward to the node just before r3 and points it at the countdown node. The
            // result is a ring running countdown, r3, ..., the node before r3, countdown. If r3
            // points to itself, the walk stops at once and r3 links back.
            if (r3.next != null) {
                LevelItem r4 = r3;
                while (r4.next != null && r4.next.type != t3) r4 = r4.next;
                r4.next = root;
            } else {
                // A zero-day date reading has no next link, so it is joined straight back to the
                // countdown node.
                r3.next = root;
            }
        }

        // The head's type is timeUnit, so passing timeUnit returns the countdown node. Any other
        // type is looked up along the spliced ring.
        return findSegmentOfType(selectedType, root);
    }

    /**
     * 构建较小字号的日期文本，返回指定类型的节点
     */
    public static LevelItem buildShortDateSpans(long startDate, long endDate,
                                                long durationDays,
                                                int selectedType) {
        // Same ring as the large builder but with smaller sizes and no bold. The result goes
        // through findSegmentOfType, except in the zero-day case, which returns the head.
        LevelItem root = new LevelItem();
        root.type = plainUnit;
        SpannableString s;
        if (durationDays == 0) {
            s = new SpannableString("今天");
        } else {
            // A space separates the number from the unit here. The 40dp size and LetterSpacingSpan
            // are applied only to the digits, positions 0 to len.
            s = new SpannableString(durationDays + " 天");
            int len = String.valueOf(durationDays).length();
            s.setSpan(new AbsoluteSizeSpan(40,true), 0, len, 33);
            s.setSpan(new LetterSpacingSpan(-0.04), 0, len, 33);
        }
        root.text = s;
        // A zero-day head is returned whatever selectedType asks for.
        if (durationDays == 0) return root;

        try {
            Calendar sc = getChinaCalendar(startDate);
            Calendar ec = getChinaCalendar(endDate);
            int years = ec.get(Calendar.YEAR) - sc.get(Calendar.YEAR);
            int months = ec.get(Calendar.MONTH) - sc.get(Calendar.MONTH);
            if (sc.get(Calendar.MONTH) > ec.get(Calendar.MONTH) ||
                    (sc.get(Calendar.MONTH) == ec.get(Calendar.MONTH)
                            && sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH))) {
                years--;
                months += 12;
            }
            if (sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH)) months--;
            int totalMonths = years * 12 + months;
            sc.add(Calendar.MONTH, totalMonths);
            long days = Math.abs(CalendarUtils.daysBetween(sc, ec));

            int yLen = String.valueOf(years).length();
            int mLen = String.valueOf(months).length();
            int dLen = String.valueOf(days).length();

            SpannableString span;
            if (years > 0) {
                if (months > 0) {
                    String s1 = years + "年" + months + "月" + days + "天";
                    span = new SpannableString(s1);
                    // Compact readings size only the numbers at 25dp and leave them regular
                    // weight.
                    span.setSpan(new AbsoluteSizeSpan(25,true),0,yLen,33);
                    AbsoluteSizeSpan a11 = new AbsoluteSizeSpan(25,true);
                    int mS = yLen + 1;
                    span.setSpan(a11,mS,mS+mLen,33);
                    AbsoluteSizeSpan a12 = new AbsoluteSizeSpan(25,true);
                    int dS = mS + mLen + 1;
                    span.setSpan(a12,dS,dS+dLen,33);
                } else {
                    String s2 = years + "年" + days + "天";
                    span = new SpannableString(s2);
                    span.setSpan(new AbsoluteSizeSpan(25,true),0,yLen,33);
                    AbsoluteSizeSpan a21 = new AbsoluteSizeSpan(25,true);
                    int dS2 = yLen + 1;
                    span.setSpan(a21,dS2,dS2+dLen,33);
                }
                LevelItem yi = new LevelItem();
                yi.type = yearUnit;
                yi.text = span; root.next = yi;

                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms + "月" + days + "天");
                mSpan.setSpan(new AbsoluteSizeSpan(25,true),0,ms.length(),33);
                mSpan.setSpan(new AbsoluteSizeSpan(25,true),ms.length()+1,ms.length()+1+dLen,33);
                mi.text = mSpan; yi.next = mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                    wSpan.setSpan(new AbsoluteSizeSpan(25,true),0,w.length(),33);
                    wSpan.setSpan(new AbsoluteSizeSpan(25,true),w.length()+1,w.length()+1+r.length(),33);
                    wi.text = wSpan; mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (months > 0) {
                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms + "月" + days + "天");
                mSpan.setSpan(new AbsoluteSizeSpan(25,true),0,ms.length(),33);
                mSpan.setSpan(new AbsoluteSizeSpan(25,true),ms.length()+1,ms.length()+1+dLen,33);
                mi.text = mSpan; root.next = mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                    wSpan.setSpan(new AbsoluteSizeSpan(25,true),0,w.length(),33);
                    wSpan.setSpan(new AbsoluteSizeSpan(25,true),w.length()+1,w.length()+1+r.length(),33);
                    wi.text = wSpan; mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (durationDays >= 7) {
                LevelItem wi = new LevelItem();
                wi.type = weekUnit;
                String w = String.valueOf(durationDays / 7);
                String r = String.valueOf(durationDays % 7);
                SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                wSpan.setSpan(new AbsoluteSizeSpan(25,true),0,w.length(),33);
                wSpan.setSpan(new AbsoluteSizeSpan(25,true),w.length()+1,w.length()+1+r.length(),33);
                wi.text = wSpan; root.next = wi; wi.next = root;
            } else {
                root.next = root;
            }
            return findSegmentOfType(selectedType, root);
        } catch (Exception e) {
            // On failure the lookup still runs over whatever links exist. It falls back to the
            // head when the requested type is not reachable.
            return findSegmentOfType(selectedType, root);
        }
    }

    /**
     * 构建无样式的日期文本（仅天数节点带字号），返回指定类型的节点
     */
    public static LevelItem buildPlainDateText(long startDate, long endDate,
                                               long durationDays,
                                               int selectedType) {
        // Same ring structure, but only the head's digits are styled at 30dp. The year, month and
        // week texts are plain SpannableStrings, so they take the TextView's own appearance.
        LevelItem root = new LevelItem();
        root.type = plainUnit;
        SpannableString s;
        if (durationDays == 0) {
            s = new SpannableString("今天");
        } else {
            s = new SpannableString(durationDays + " 天");
            int len = String.valueOf(durationDays).length();
            s.setSpan(new AbsoluteSizeSpan(30,true), 0, len, 33);
            s.setSpan(new LetterSpacingSpan(-0.04), 0, len, 33);
        }
        root.text = s;
        if (durationDays == 0) return root;

        try {
            Calendar sc = getChinaCalendar(startDate);
            Calendar ec = getChinaCalendar(endDate);
            int years = ec.get(Calendar.YEAR) - sc.get(Calendar.YEAR);
            int months = ec.get(Calendar.MONTH) - sc.get(Calendar.MONTH);
            if (sc.get(Calendar.MONTH) > ec.get(Calendar.MONTH) ||
                    (sc.get(Calendar.MONTH) == ec.get(Calendar.MONTH)
                            && sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH))) {
                years--;
                months += 12;
            }
            if (sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH)) months--;
            int totalMonths = years * 12 + months;
            sc.add(Calendar.MONTH, totalMonths);
            long days = Math.abs(CalendarUtils.daysBetween(sc, ec));

            int yLen = String.valueOf(years).length();
            int mLen = String.valueOf(months).length();
            int dLen = String.valueOf(days).length();

            SpannableString span;
            if (years > 0) {
                if (months > 0) {
                    span = new SpannableString(years + "年" + months + "月" + days + "天");
                } else {
                    span = new SpannableString(years + "年" + days + "天");
                }
                LevelItem yi = new LevelItem();
                yi.type = yearUnit;
                yi.text = span; root.next = yi;

                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                mi.text = new SpannableString(ms + "月" + days + "天");
                yi.next = mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    wi.text = new SpannableString(w + "周" + r + "天");
                    mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (months > 0) {
                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                mi.text = new SpannableString(ms + "月" + days + "天");
                root.next = mi;
                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    wi.text = new SpannableString(w + "周" + r + "天");
                    mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (durationDays >= 7) {
                LevelItem wi = new LevelItem();
                wi.type = weekUnit;
                String w = String.valueOf(durationDays / 7);
                String r = String.valueOf(durationDays % 7);
                wi.text = new SpannableString(w + "周" + r + "天");
                root.next = wi; wi.next = root;
            } else {
                root.next = root;
            }
            // Returns the node for selectedType, or the head if the ring has no node of that type.
            return findSegmentOfType(selectedType, root);
        } catch (Exception e) {
            return findSegmentOfType(selectedType, root);
        }
    }

    /**
     * 构建两个时间点之间的时分秒文本，并按需附加年/月/周节点
     */
    public static LevelItem buildDurationSpans(long originalMillis, long newMillis,
                                               int durationDays, int selectedType, int textSize,
                                               boolean showDateSpace) {
        // The head here carries the time-of-day text but is tagged plainUnit rather than timeUnit.
        // Asking for plainUnit therefore returns this hours/minutes/seconds reading.
        LevelItem root = new LevelItem();
        root.type = plainUnit;

        // The elapsed time is newMillis minus originalMillis and is split like the countdown. The
        // durationDays argument, not this day figure, decides whether date nodes and the week node
        // are built.
        long d = (newMillis - originalMillis) / 1000;
        long days = d / (24 * 3600);
        long h = (d - days * 24 * 3600) / 3600;
        long m = (d - days * 24 * 3600 - h * 3600) / 60;
        long s = (d - days * 24 * 3600 - h * 3600 - m * 60);

        int dDays = String.valueOf((int) days).length();
        int dH = String.valueOf((int) h).length();
        int dM = String.valueOf((int) m).length();
        int dS = String.valueOf((int) s).length();

        // Each number after the first is prefixed with a space. This is why every later span
        // length below is digit count + 1: the span covers the space as well as the digits.
        String t1 = " " + h;
        String t2 = " " + m;
        String t3 = " " + s;

        SpannableString d1;

        if (days > 0) {
            if (h > 0) {
                if (m > 0) {
                    String s1 = days + "天" + t1 + "时" + t2 + "分" + t3 + "秒";
                    d1 = new SpannableString(s1);
                    // In the four-part case, showDateSpace switches to 13dp bold over the entire
                    // string instead of sizing the numbers with textSize. No other branch reads
                    // showDateSpace.
                    if (showDateSpace) {
                        d1.setSpan(new AbsoluteSizeSpan(13,true),0,s1.length(),33);
                        d1.setSpan(new StyleSpan(Typeface.BOLD), 0,s1.length(), 33);
                    } else {
                        d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dDays,33);
                        d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                        // For "2天 3时 4分 5秒", dDays is 1. The spans cover " 3" at 2-4, " 4" at 5-7
                        // and " 5" at 8-10, each starting one past the previous unit character.
                        int dS2 = dDays + 1, dE2 = dS2 + dH + 1;
                        d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                        d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                        int dS3 = dE2 + 1, dE3 = dS3 + dM + 1;
                        d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS3,dE3,33);
                        d1.setSpan(new StyleSpan(Typeface.BOLD), dS3,dE3, 33);
                        int dS4 = dE3 + 1, dE4 = dS4 + dS + 1;
                        d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS4,dE4,33);
                        d1.setSpan(new StyleSpan(Typeface.BOLD), dS4,dE4, 33);
                    }
                } else {
                    String s1 = days + "天" + t1 + "时" + t3 + "秒";
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dDays,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    int dS2 = dDays + 1, dE2 = dS2 + dH + 1;
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                    int dS3 = dE2 + 1, dE3 = dS3 + dS + 1;
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS3,dE3,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dS3,dE3, 33);
                }
            } else {
                if (m > 0) {
                    String s1 = days + "天" + t2 + "分" + t3 + "秒";
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dDays,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    int dS2 = dDays + 1, dE2 = dS2 + dM + 1;
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                    int dS3 = dE2 + 1, dE3 = dS3 + dS + 1;
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS3,dE3,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dS3,dE3, 33);
                } else {
                    String s1 = days + "天" + t3 + "秒";
                    d1 = new SpannableString(s1);
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dDays,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dDays, 33);
                    int dS2 = dDays + 1, dE2 = dS2 + dS + 1;
                    d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                    d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                }
            }
        } else if (h > 0) {
            if (m > 0) {
                String s1 = h + "时" + t2 + "分" + t3 + "秒";
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dH,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dH, 33);
                int dS2 = dH + 1, dE2 = dS2 + dM + 1;
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                int dS3 = dE2 + 1, dE3 = dS3 + dS + 1;
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS3,dE3,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dS3,dE3, 33);
            } else {
                String s1 = h + "时" + t3 + "秒";
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dH,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dH, 33);
                int dS2 = dH + 1, dE2 = dS2 + dS + 1;
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
            }
        } else {
            if (m > 0) {
                String s1 = m + "分" + t3 + "秒";
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dM,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dM, 33);
                int dS2 = dM + 1, dE2 = dS2 + dS + 1;
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
            } else {
                String s1 = s + "秒";
                d1 = new SpannableString(s1);
                d1.setSpan(new AbsoluteSizeSpan(textSize,true),0,dS,33);
                d1.setSpan(new StyleSpan(Typeface.BOLD), 0,dS, 33);
            }
        }
        root.text = d1;
        // With durationDays 0 only the time node is returned. Its next link is not set here and no
        // type lookup runs.
        if (durationDays == 0) return root;

        // 年月拆分
        try {
            Calendar sc = getChinaCalendar(originalMillis);
            Calendar ec = getChinaCalendar(newMillis);
            int years = ec.get(Calendar.YEAR) - sc.get(Calendar.YEAR);
            int months = ec.get(Calendar.MONTH) - sc.get(Calendar.MONTH);
            if (sc.get(Calendar.MONTH) > ec.get(Calendar.MONTH) ||
                    (sc.get(Calendar.MONTH) == ec.get(Calendar.MONTH)
                            && sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH))) {
                years--;
                months += 12;
            }
            if (sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH)) months--;
            int totalMonths = years * 12 + months;
            sc.add(Calendar.MONTH, totalMonths);
            long restDays = Math.abs(CalendarUtils.daysBetween(sc, ec));

            int yLen = String.valueOf(years).length();
            int mLen = String.valueOf(months).length();
            int dLen = String.valueOf(restDays).length();
            // The spaced forms shift every later number by one. In "1年 2月 3天", the month span runs
            // from yLen + 1 = 2 to 2 + mText.length() = 4, covering " 2", and the day span runs
            // from 5 to 7.
            String yText = " " + years;
            String mText = " " + months;
            String dText = " " + restDays;

            if (years > 0) {
                SpannableString span;
                if (months > 0) {
                    String s1 = years + "年" + mText + "月" + dText + "天";
                    span = new SpannableString(s1);
                    span.setSpan(new AbsoluteSizeSpan(textSize,true),0,yLen,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,yLen, 33);
                    int mS = yLen + 1, mE = mS + mText.length();
                    span.setSpan(new AbsoluteSizeSpan(textSize,true),mS,mE,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), mS,mE, 33);
                    int dS2 = mE + 1, dE2 = dS2 + dText.length();
                    span.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                } else {
                    String s2 = years + "年" + dText + "天";
                    span = new SpannableString(s2);
                    span.setSpan(new AbsoluteSizeSpan(textSize,true),0,yLen,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,yLen, 33);
                    int dS2 = yLen + 1, dE2 = dS2 + dText.length();
                    span.setSpan(new AbsoluteSizeSpan(textSize,true),dS2,dE2,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                }
                LevelItem yi = new LevelItem();
                yi.type = yearUnit;
                yi.text = span; root.next = yi;

                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms + "月" + dText + "天");
                mSpan.setSpan(new AbsoluteSizeSpan(textSize,true),0,ms.length(),33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,ms.length(), 33);
                mSpan.setSpan(new AbsoluteSizeSpan(textSize,true),ms.length()+1,ms.length()+1+dText.length(),33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), ms.length()+1,ms.length()+1+dText.length(), 33);
                mi.text = mSpan; yi.next = mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    // r includes its leading space, so r.length() already counts it. The remainder
                    // span starts right after the week character.
                    String r = " " + String.valueOf(durationDays % 7);
                    SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                    wSpan.setSpan(new AbsoluteSizeSpan(textSize,true),0,w.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                    wSpan.setSpan(new AbsoluteSizeSpan(textSize,true),w.length()+1,w.length()+1+r.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                    wi.text = wSpan; mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (months > 0) {
                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms + "月" + dText + "天");
                mSpan.setSpan(new AbsoluteSizeSpan(textSize,true),0,ms.length(),33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,ms.length(), 33);
                mSpan.setSpan(new AbsoluteSizeSpan(textSize,true),ms.length()+1,ms.length()+1+dText.length(),33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), ms.length()+1,ms.length()+1+dText.length(), 33);
                mi.text = mSpan; root.next = mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = " " + String.valueOf(durationDays % 7);
                    SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                    wSpan.setSpan(new AbsoluteSizeSpan(textSize,true),0,w.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                    wSpan.setSpan(new AbsoluteSizeSpan(textSize,true),w.length()+1,w.length()+1+r.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                    wi.text = wSpan; mi.next = wi; wi.next = root;
                } else mi.next = root;
            } else if (durationDays >= 7) {
                LevelItem wi = new LevelItem();
                wi.type = weekUnit;
                String w = String.valueOf(durationDays / 7);
                String r = " " + String.valueOf(durationDays % 7);
                SpannableString wSpan = new SpannableString(w + "周" + r + "天");
                wSpan.setSpan(new AbsoluteSizeSpan(textSize,true),0,w.length(),33);
                wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                wSpan.setSpan(new AbsoluteSizeSpan(textSize,true),w.length()+1,w.length()+1+r.length(),33);
                wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                wi.text = wSpan; root.next = wi; wi.next = root;
            } else {
                root.next = root;
            }
            // Returns the matching node from the ring whose head is the time reading.
            return findSegmentOfType(selectedType, root);
        } catch (Exception e) {
            return findSegmentOfType(selectedType, root);
        }
    }

    // ------- formatHtml 系列 -------

    /**
     * 纯文本的时分秒 formatHtml
     */
    public static Spanned formatHtml(long millis) {
        // Breaks millis into days, hours, minutes and seconds by successive remainders. For
        // 90,061,000 ms: d1 1, d3 1, d5 1, d6 1, giving "1天1时1分1秒".
        long totalSeconds = millis / 1000;
        long d1 = totalSeconds / (24 * 3600);
        long d2 = totalSeconds - d1 * 24 * 3600;
        long d3 = d2 / 3600;
        long d4 = d2 - d3 * 3600;
        long d5 = d4 / 60;
        long d6 = d4 - d5 * 60;

        String d11 = String.valueOf((int) d1);
        String d22 = String.valueOf((int) d3);
        String d33 = String.valueOf((int) d5);
        String d44 = String.valueOf((int) d6);

        // Chooses among eight layouts with nested conditions. Days, hours and minutes are each
        // omitted when zero, but seconds are always shown. Four hours exactly reads "4时0秒".
        String s = d1 > 0 ? (d3 > 0 ? (d5 > 0 ? d11 + "天" + d22 + "时" + d33 + "分" + d44 + "秒"
                : d11 + "天" + d22 + "时" + d44 + "秒")
                : (d5 > 0 ? d11 + "天" + d33 + "分" + d44 + "秒"
                : d11 + "天" + d44 + "秒"))
                : (d3 > 0 ? (d5 > 0 ? d22 + "时" + d33 + "分" + d44 + "秒"
                : d22 + "时" + d44 + "秒")
                : (d5 > 0 ? d33 + "分" + d44 + "秒" : d44 + "秒"));
        // The text has no markup here, so Html.fromHtml mainly turns the plain string into a
        // Spanned.
        return Html.fromHtml(s);
    }

    /**
     * 数字带彩色样式的 formatHtml
     */
    public static Spanned formatColoredHtml(long millis) {
        long totalSeconds = millis / 1000;
        long d1 = totalSeconds / (24 * 3600);
        long d2 = totalSeconds - d1 * 24 * 3600;
        long d3 = d2 / 3600;
        long d4 = d2 - d3 * 3600;
        long d5 = d4 / 60;
        long d6 = d4 - d5 * 60;

        // Each number is wrapped in a font tag. Html.fromHtml turns these tags into color spans,
        // so only the digits are colored and the unit characters keep the default color.
        String d11 = "<font color=\"#ff5000\">" + (int) d1 + "</font>";
        String d22 = "<font color=\"#ff5000\">" + (int) d3 + "</font>";
        String d33 = "<font color=\"#ff5000\">" + (int) d5 + "</font>";
        String d44 = "<font color=\"#ff5000\">" + (int) d6 + "</font>";

        // The same layout choice as formatHtml, applied to the tagged numbers.
        String s = d1 > 0 ? (d3 > 0 ? (d5 > 0 ? d11 + "天" + d22 + "时" + d33 + "分" + d44 + "秒"
                : d11 + "天" + d22 + "时" + d44 + "秒")
                : (d5 > 0 ? d11 + "天" + d33 + "分" + d44 + "秒"
                : d11 + "天" + d44 + "秒"))
                : (d3 > 0 ? (d5 > 0 ? d22 + "时" + d33 + "分" + d44 + "秒"
                : d22 + "时" + d44 + "秒")
                : (d5 > 0 ? d33 + "分" + d44 + "秒" : d44 + "秒"));
        return Html.fromHtml(s);
    }

    /**
     * 构建大号加粗的日期文本，同时调整 TextView 字号，返回指定类型的节点
     */
    public static LevelItem buildLargeDateSpans(TextView tv, long startDate, long endDate, long durationDays, int rootType) {
        // Builds the same ring as buildDateSpans. It also resizes the passed TextView and returns
        // the node for rootType instead of always returning the head.
        LevelItem root = new LevelItem();
        root.type = plainUnit;
        SpannableString s;
        if (durationDays == 0) {
            // For a zero-day span the view is set to 50sp, matching the 50dp bold word for today.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            s = new SpannableString("今天");
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, "今天".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new AbsoluteSizeSpan(50,true),0,"今天".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The base size is set to 30sp before the 75dp digits are applied, so the unit
            // character shows at 30sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            s = new SpannableString(durationDays + "天");
            int len = String.valueOf(durationDays).length();
            s.setSpan(new AbsoluteSizeSpan(75, true), 0, len, 33);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0,len, 33);
        }
        root.text = s;

        // A zero-day head is returned without a type lookup and without a next link.
        // buildCountdownSpans checks for that missing link before splicing.
        if (durationDays == 0) return root;

        // 年月拆分
        try {
            Calendar sc = getChinaCalendar(startDate);
            Calendar ec = getChinaCalendar(endDate);
            int years = ec.get(Calendar.YEAR) - sc.get(Calendar.YEAR);
            int months = ec.get(Calendar.MONTH) - sc.get(Calendar.MONTH);
            if (sc.get(Calendar.MONTH) > ec.get(Calendar.MONTH) ||
                    (sc.get(Calendar.MONTH) == ec.get(Calendar.MONTH)
                            && sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH))) {
                years--;
                months += 12;
            }
            if (sc.get(Calendar.DAY_OF_MONTH) > ec.get(Calendar.DAY_OF_MONTH)) months--;
            int totalMonths = years * 12 + months;
            sc.add(Calendar.MONTH, totalMonths);
            long days = Math.abs(CalendarUtils.daysBetween(sc, ec));

            int yLen = String.valueOf(years).length();
            int mLen = String.valueOf(months).length();
            int dLen = String.valueOf(days).length();

            // Repeats the 30sp base size once the split succeeds. The view stays at 30sp whichever
            // alternate reading is later shown.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            SpannableString span;
            if (years > 0) {
                if (months > 0) {
                    String s1 = years+"年"+months+"月"+days+"天";
                    span = new SpannableString(s1);
                    span.setSpan(new AbsoluteSizeSpan(50,true),0,yLen,33);
                    AbsoluteSizeSpan a11 = new AbsoluteSizeSpan(50,true);
                    int mS = yLen + 1;int mE=mS+mLen;
                    span.setSpan(a11,mS,mE,33);
                    AbsoluteSizeSpan a12 = new AbsoluteSizeSpan(50,true);
                    int dS = mE + 1;int dE=dS+dLen;
                    span.setSpan(a12,dS,dE,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,yLen, 33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), mS,mE, 33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), dS,dE, 33);
                } else {
                    String s2 = years+"年"+days+"天";
                    span = new SpannableString(s2);
                    span.setSpan(new AbsoluteSizeSpan(50,true),0,yLen,33);
                    AbsoluteSizeSpan a21 = new AbsoluteSizeSpan(50,true);
                    int dS2 = yLen + 1;int dE2=dS2+dLen;
                    span.setSpan(a21,dS2,dE2,33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,yLen, 33);
                    span.setSpan(new StyleSpan(Typeface.BOLD), dS2,dE2, 33);
                }
                LevelItem yi = new LevelItem();
                yi.type = yearUnit;
                yi.text = span;root.next=yi;

                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms+"月"+days+"天");
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),0,ms.length(),33);
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),ms.length()+1,ms.length()+1+dLen,33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,ms.length(), 33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), ms.length()+1,ms.length()+1+dLen, 33);
                mi.text = mSpan;yi.next=mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    String wStr = w + "周" + r + "天";
                    SpannableString wSpan = new SpannableString(wStr);
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),0,w.length(),33);
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),w.length()+1,w.length()+1+r.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                    wi.text = wSpan;mi.next=wi;wi.next=root;
                } else mi.next=root;
            } else if (months > 0) {
                LevelItem mi = new LevelItem();
                mi.type = monthUnit;
                String ms = String.valueOf(totalMonths);
                SpannableString mSpan = new SpannableString(ms+"月"+days+"天");
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),0,ms.length(),33);
                mSpan.setSpan(new AbsoluteSizeSpan(50,true),ms.length()+1,ms.length()+1+dLen, 33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,ms.length(), 33);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), ms.length()+1,ms.length()+1+dLen, 33);
                mi.text = mSpan;root.next=mi;

                if (durationDays >= 7) {
                    LevelItem wi = new LevelItem();
                    wi.type = weekUnit;
                    String w = String.valueOf(durationDays / 7);
                    String r = String.valueOf(durationDays % 7);
                    String wStr = w + "周" + r + "天";
                    SpannableString wSpan = new SpannableString(wStr);
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),0,w.length(),33);
                    wSpan.setSpan(new AbsoluteSizeSpan(50,true),w.length()+1,w.length()+1+r.length(),33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                    wi.text = wSpan;mi.next=wi;wi.next=root;
                } else mi.next=root;
            } else if (durationDays >= 7) {
                LevelItem wi = new LevelItem();
                wi.type = weekUnit;
                String w = String.valueOf(durationDays / 7);
                String r = String.valueOf(durationDays % 7);
                String wStr = w + "周" + r + "天";
                SpannableString wSpan = new SpannableString(wStr);
                wSpan.setSpan(new AbsoluteSizeSpan(50,true),0,w.length(),33);
                wSpan.setSpan(new AbsoluteSizeSpan(50,true),w.length()+1,w.length()+1+r.length(),33);
                wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,w.length(), 33);
                wSpan.setSpan(new StyleSpan(Typeface.BOLD), w.length()+1,w.length()+1+r.length(), 33);
                wi.text = wSpan;root.next=wi;wi.next=root;
            } else {
                root.next = root;
            }
        } catch (Exception e) {
            // root already set
        }
        // rootType selects the node the caller starts on. If that level was not built, for example
        // a week under 7 days, the head is returned.
        return findSegmentOfType(rootType, root);
    }

    /**
     * Converts epoch milliseconds into a Calendar. The locale only affects week conventions, while
     * the year, month and day fields follow the default time zone.
     */
    public static Calendar getChinaCalendar(long millis) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * Returns whole years plus leftover days between two instants as text, such as "1年" or "3天".
     * It returns an empty string if anything throws.
     */
    public static String formatYearsAndDays(long startDate, long endDate) {
        try {
            Calendar sc = getChinaCalendar(startDate);
            Calendar ec = getChinaCalendar(endDate);

            int years = ec.get(Calendar.YEAR) - sc.get(Calendar.YEAR);
            // Borrows a year when the end's month/day comes before the start's. Calendar.DATE is
            // the same field as DAY_OF_MONTH. Example: 2020-03-15 to 2022-03-10 gives years 1, and
            // sc then moves to 2021-03-15.
            if (sc.get(Calendar.MONTH) > ec.get(Calendar.MONTH) ||
                    (sc.get(Calendar.MONTH) == ec.get(Calendar.MONTH) &&
                            sc.get(Calendar.DATE) > ec.get(Calendar.DATE))) {
                years--;
            }
            // 把 startDate 加上这些年数，得到最后一个整年的起始日
            sc.add(Calendar.YEAR, years);
            // 剩余天数就是剩下那不足一年的天数
            int days = DateUtils3.daysBetween(sc.getTimeInMillis(), ec.getTimeInMillis());
            // Zero leftover days are left out after a year count. With no whole year and no
            // positive day count, the text falls back to "1天" rather than showing zero.
            if (years > 0) {
                if (days > 0) {
                    return years + "年" + days + "天";
                } else {
                    return years + "年";
                }
            } else {
                if (days > 0) {
                    return days + "天";
                } else {
                    return "1天";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    // 在环形链表中查找指定类型的节点；绕回起点类型或链表结束时返回起点
    private static LevelItem findSegmentOfType(int type, LevelItem root) {
        // A match on the head returns it immediately. This also covers heads that have no next
        // link.
        if (root.type == type) return root;
        int rType = root.type;
        LevelItem c = root;
        // Follows next links until they run out or the walk returns to a node with the head's
        // type. This stops the walk going round the ring more than once.
        for (LevelItem r = c.next; r != null; r = r.next) {
            int rt = r.type;
            if (rt == rType) break;
            if (rt == type) {
                c = r;
                break;
            }
        }
        // When no node of the requested type exists, c still holds the head, so callers always get
        // a usable node.
        return c;
    }

    /** 固定的“0天”文本，数字部分大号加粗 */
    public static SpannableString zeroDayText() {
        // Only the digit at index 0 is styled at 26dp bold, and the unit character uses the view's
        // own size.
        SpannableString ss = new SpannableString("0天");
        ss.setSpan(new AbsoluteSizeSpan(26, true), 0, 1, 33);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 33);
        return ss;
    }

}
