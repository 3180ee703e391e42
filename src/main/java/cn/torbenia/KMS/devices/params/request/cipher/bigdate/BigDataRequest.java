/*
 * Contract for a request split into one init part, an ordered list of update parts and one final
 * part, each fetched through its own getter.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate;

import cn.torbenia.KMS.devices.params.request.Request;

import java.util.List;

public interface BigDataRequest extends Request{
	/**
	 * Chunk size in bytes used when splitting payload data across update parts.
	 */
	public static final  int ONCE_HTTP_PACKAGELEN=4096;
	
	public <T extends InitRequest> T getInit();
	
	public <T extends UpdateRequest> List<T> getUpdates();
	
	public <T extends FinalRequest> T getFinal();
}
