/*
 * Mutable holder for one node's address, connection count and role, whose toString prints all
 * three.
 */
package cn.torbenia.net.ali;

/**
 * 集群中一台加密机的信息
 */
public class HsmNode {
	/** 加密机IP */
	private String ip;
	/** 当前连接数 */
	private int curConnect;
	/** 角色，1为主机 */
	private int role;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * ConnectionAllocator reads this as the node's existing load when it places extra links.
	 */
	public int getCurConnect() {
		return curConnect;
	}

	public void setCurConnect(int curConnect) {
		this.curConnect = curConnect;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	@Override
	public String toString() {
		return "HsmNode [ip=" + ip + ", curConnect=" + curConnect + ", role=" + role + "]";
	}
}
