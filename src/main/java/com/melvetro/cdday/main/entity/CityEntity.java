/*
 * Province entry with its city names and a nested list of district names.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class CityEntity  implements INoProguard {
    public String provice;
    public List<String> citys;
    public List<List<String>> district;
}
