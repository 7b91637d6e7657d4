/*
 * Adds fifteen public volatile long fields, 120 bytes in all, on top of PaddingBase. Nothing shown
 * reads or writes them; they only occupy space beside neighbouring fields.
 */
package app.bootstrap;

public class PaddedVolatileLong extends PaddingBase {

    //特意创建一些影响不到的变量，用于填充L1缓存行
    public volatile long paddingA;
    public volatile long paddingB;
    public volatile long paddingC;
    public volatile long paddingD;
    public volatile long paddingE;

    public volatile long paddingQ;
    public volatile long paddingR;
    public volatile long paddingS;
    public volatile long paddingT;
    public volatile long paddingU;

    public volatile long paddingV;
    public volatile long paddingW;
    public volatile long paddingX;
    public volatile long paddingY;
    public volatile long paddingZ;

}
