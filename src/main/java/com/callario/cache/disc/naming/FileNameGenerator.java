package com.callario.cache.disc.naming;

/**
 * 由图片地址生成缓存文件名
 */
public interface FileNameGenerator {

    String generate(String imageUri);
}
