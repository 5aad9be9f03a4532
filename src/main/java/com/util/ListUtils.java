/*
 * Null-tolerant list checks: a null list counts as empty and has size zero.
 */
package com.util;

import java.util.List;

/**
 * List 工具
 */
public class ListUtils {

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }

    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
