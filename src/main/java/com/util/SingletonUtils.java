package com.util;

/**
 * 各引擎 getInstance 同步用的锁对象所在的类
 */
public class SingletonUtils {
}
