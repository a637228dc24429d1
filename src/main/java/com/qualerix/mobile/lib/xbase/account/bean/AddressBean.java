/*
 * Holds country, province and city as strings; there are only getters, so this class never sets
 * them itself and any of them reads null if left unfilled.
 */
package com.qualerix.mobile.lib.xbase.account.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 逆地理编码结果中的地址要素（addressComponent）
 */
public class AddressBean extends BaseBean {

    private String country;
    private String province;
    private String city;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
