package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

/** An artist of a media search or artist page (no fields are read). */
public class ArtistBean extends BaseBean {
}
