/*
 * Location value with getters, no-arg and all-args constructors, and a Lombok builder reached
 * through newBuilder instead of the default builder method. longitude and latitude are kept as
 * strings, so no numeric range is checked.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

/** Where the device stands. */
@Getter
@Builder(builderMethodName = "newBuilder")
@NoArgsConstructor
@AllArgsConstructor
public class RKDeviceLocation extends BaseBean {
    private String country;
    private String province;
    private String city;
    private String route;
    private String street;
    private String postalCode;
    private String district;
    private String longitude;
    private String latitude;
}
