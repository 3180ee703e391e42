package cn.torbenia.net.event;

/**
 * 设备上下线事件的监听器
 */
public interface DeviceEventListener {
	/**
	 * 设备下线
	 */
	void deviceOffline(String host, int index);

	/**
	 * 设备上线
	 */
	void deviceOnline(String host, int index);
}
