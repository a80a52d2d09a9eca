/*
 * Maps the Handler message codes used by StatisticsManager to its five message kinds. fromValue
 * turns a code back into its constant and throws IllegalArgumentException for any unlisted code.
 */
package com.solvoro.talkingfox.statistics;

enum StatisticsMessageType {

    START(1),
    EVENT(3),
    REFERRER_EVENT(4),
    STOP(100),
    TRANSACTION(5);

    public static StatisticsMessageType fromValue(int value) {
        for(StatisticsMessageType item:values()){
            if(item.value==value){
                return item;
            }
        }
        throw new IllegalArgumentException("unknown value "+value);
    }

    public final int getValue() {
        return value;
    }

    private StatisticsMessageType(int value) {
        this.value = value;
    }

    private int value;
}
