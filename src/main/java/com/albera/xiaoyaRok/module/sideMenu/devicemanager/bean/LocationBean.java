/*
 * A three-level area tree of province, then city, then district names stored as plain strings.
 * Each list is null if its key is absent.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.bean;

import java.util.List;

/**
 * A province of the area list (assets/area.json): its name and cities, each city with its districts.
 */
public class LocationBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
