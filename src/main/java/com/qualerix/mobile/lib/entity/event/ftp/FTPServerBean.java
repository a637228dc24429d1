package com.qualerix.mobile.lib.entity.event.ftp;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A device reports its FTP server (no fields are read). */
public class FTPServerBean extends BaseBean {
}
