package com.callario.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO
}
