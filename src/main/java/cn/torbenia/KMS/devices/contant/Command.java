package cn.torbenia.KMS.devices.contant;

/**
 * String constants naming service commands; each value equals a matching ApiURL constant, and
 * preGenerateKey alone carries a key/ prefix.
 */
public class Command {
	/**
	 * 密码服务获取版本命令
	 */
	public static final String EKMSVersion = "EKMSVersion";
	/**
	 * 健康检查
	 */
	public static final String healthCheck = "healthCheck";
	/**
	 * 预取文件key指令
	 */
	public static final String preGenerateKey = "key/preGenerateKey";
	/**
	 * 密码服务生成伪随机数
	 */
	public static final String generateRandom = "generateRandom";
}
