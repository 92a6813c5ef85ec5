/*
 * Exposes an Enterprise and a JsonBean to any implementing class.
 */
package com.utils;

import com.entity.Enterprise;
import com.entity.JsonBean;

/**
 * 
 * @description 个人信息，企业信息的接口
 *
 *
 */
public interface Einterfaces {
	public Enterprise getEnterprise();
	
	public JsonBean getbean();
}
