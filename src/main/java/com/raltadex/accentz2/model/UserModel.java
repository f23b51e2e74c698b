/*
 * Serializable account record: login name and password, user name and id, class, domain, region
 * names with ids, school fields, and current-user and auto-check flags.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

public class UserModel  implements Serializable {
	public Long time;
	/*登录帐号*/
	public String loginName;
	/*登录密码*/
	public String loginPwd;
	public String username;
	public String userid;
	public String className;
	public String domain;
	public String usePassword;
	public String provinceid;
	public String province;
	public String cityid;
	public String city;
	public String areaid;
	public String area;
	public boolean isCurrentUser;
	public boolean isAutoChecked;
	public String shoocl;
	public String shooclUrl;
}
