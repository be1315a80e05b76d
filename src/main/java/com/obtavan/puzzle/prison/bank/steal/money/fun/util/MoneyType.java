/*
 * Three constants, SMALL, MEDIUM and BIG, with no fields or behaviour.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

public enum MoneyType {
    SMALL,MEDIUM,BIG;
}
