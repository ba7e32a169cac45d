/*
 * Cash-cut queries and actions, each taking a session token. Most report a user's figures since a
 * start date: detail, totals, credit and counted sales, their returns and credit payments.
 * makePartial takes out a quantity, balance and movements cover a start date, and getDB receives a
 * file as bytes.
 */
package com.fenvolio.propsand.services;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface CutService {

    void getDB(byte[] file, Long token) throws ServerException;

    List getDetail(Date start, Integer userId, Long token) throws ServerException;

    List cutTotalBy(Date start, Integer userId, Long token) throws ServerException;

    List creditBy(Date start, Integer userId, Long token) throws ServerException;

    List creditDevolutionBy(Date start, Integer userId, Long token) throws ServerException;

    List creditPaymentBy(Date start, Integer userId, Long token) throws ServerException;

    List countedBy(Date start, Integer userId, Long token) throws ServerException;

    List countedDevolutionBy(Date start, Integer userId, Long token) throws ServerException;

    void makePartial(BigDecimal quantity, Long token) throws ServerException;

    BigDecimal balance(Date start, Long token) throws ServerException;

    List movements(Date start, Long token) throws ServerException;
}
