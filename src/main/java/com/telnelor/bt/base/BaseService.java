package com.telnelor.bt.base;

import android.app.Service;

import com.telnelor.bt.interfaces.IPresenter;

/**
 * 服务基类
 */
public abstract class BaseService<P extends IPresenter> extends Service {
	/**
	 * 目标-subject(控制器)
	 */
	protected P mPresenter;

}
