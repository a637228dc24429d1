package com.qualerix.mobile.lib.entity.event.ftp;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A speaker's FTP server announcement ("ftp_server"), posted as parsed.
 */
public class FTPServerBean extends BaseBean {
}
