/*
 * Extends CounterBase with fifteen public volatile long fields, p01 through p15, which nothing in
 * this class reads or writes.
 */
package app.bootstrap;

public class CounterSnapshot extends CounterBase {
    public volatile long p01;
    public volatile long p02;
    public volatile long p03;
    public volatile long p04;
    public volatile long p05;
    public volatile long p06;
    public volatile long p07;
    public volatile long p08;
    public volatile long p09;
    public volatile long p10;
    public volatile long p11;
    public volatile long p12;
    public volatile long p13;
    public volatile long p14;
    public volatile long p15;
}
