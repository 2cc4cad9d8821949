package com.ixdeto.message.enums;

/** Stand-in for the message system's send priorities. */
public enum PriorityEnum {
    HIGH, MIDDLE
}
