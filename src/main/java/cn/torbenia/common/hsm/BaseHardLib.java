/*
 * Base for device libraries. A subclass names its model in setDriverModel. The path constructors
 * and the path-and-password constructor read the INI config, start the logger from it, and build
 * the Communication for that model. The Communication then also holds the path, model, password
 * and file time, and when ifCheckConfigModify is set a ConfigMonitor is started on it.
 * updateConfigure later rebuilds the same Communication from another file.
 */
package cn.torbenia.common.hsm;

import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.Communication;
import cn.torbenia.net.ConfigMonitor;

import java.io.File;

import javax.naming.ConfigurationException;

/**
 * 设备库的基类：读入配置文件、初始化日志，按driverModel建立与设备的通讯
 */
public abstract class BaseHardLib {
	/** 与设备的通讯 */
	protected Communication comm;
	/** 设备型号，如"KMS"，由子类的setDriverModel设置 */
	protected String driverModel;

	/**
	 * 设置driverModel
	 */
	protected abstract void setDriverModel();

	/**
	 * 不加载配置，仅作调用getInstance的句柄
	 */
	public BaseHardLib() {
	}

	/**
	 * @param path 配置文件路径
	 */
	public BaseHardLib(String path) throws TAException {
		load(path, null);
	}

	/**
	 * @param path 配置文件路径
	 * @param pwd  密钥库口令
	 */
	public BaseHardLib(String path, String pwd) throws TAException {
		load(path, pwd);
	}

	private void load(String path, String pwd) throws TAException {
		// Must run first because Communication is built from driverModel. It is called from the
		// superclass constructor, so a subclass's own field initializers have not run yet.
		setDriverModel();
		try {
			Configuration cfg = new Configuration(path);
			Logger.getInstance(cfg);
			if (pwd == null) {
				comm = new Communication(driverModel, cfg);
			} else {
				comm = new Communication(driverModel, cfg, pwd);
			}
			// 配置监控按keyStorePath重读配置文件
			comm.keyStorePath = path;
			comm.keyStoreType = driverModel;
			comm.keyStorePassword2 = pwd;
			// File.lastModified gives 0 when the file is missing or cannot be read.
			comm.lastCheckTime = new File(path).lastModified();
			if (comm.ifCheckConfigModify) {
				comm.eventHandler = new ConfigMonitor();
				comm.eventHandler.start(comm);
			}
		} catch (ConfigurationException e) {
			Logger.appendError(e, "Load configuration <%s> failed.", path);
			throw new TAException(e, "Load configuration <%s> failed.", path);
		}
	}

	/**
	 * 按新的配置文件重建与设备的通讯
	 *
	 * @param path 配置文件路径
	 */
	public boolean updateConfigure(String path) throws TAException {
		try {
			Configuration cfg = new Configuration(path);
			comm.keyStorePath = path;
			// Only a ConfigurationException is turned into a TAException, so the method either
			// returns true or throws.
			comm.reconfigure(driverModel, cfg);
		} catch (ConfigurationException e) {
			Logger.appendError(e, "Update configuration <%s> failed.", path);
			throw new TAException(e, "Update configuration <%s> failed.", path);
		}
		return true;
	}
}
