/*
 * Holds one thumb string with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 文章的附加信息：缩略图
 */
@Getter
@Setter
public class Smeta implements Serializable {
    private String thumb;
}
