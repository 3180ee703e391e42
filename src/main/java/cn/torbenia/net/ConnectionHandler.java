package cn.torbenia.net;

/**
 * Communication的连接处理器
 */
public class ConnectionHandler {
}
