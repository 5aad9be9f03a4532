package com.callario.core;

import android.content.Context;

import com.callario.cache.disc.naming.FileNameGenerator;
import com.callario.core.assist.QueueProcessingType;

/**
 * 图片加载配置；下载、缓存与线程都交给 Glide，这里的设置只为保持调用形式
 */
public class ImageLoaderConfiguration {
    final Context context;

    private ImageLoaderConfiguration(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPriority(int priority) {
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator generator) {
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            return this;
        }

        public Builder writeDebugLogs() {
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(context);
        }
    }
}
