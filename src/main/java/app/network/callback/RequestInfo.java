/*
 * Exposes a request's code, its description and its StatisticData.
 */
package app.network.callback;

import anetwork.channel.statist.StatisticData;

/**
 * describe：一个请求的反馈信息
 */
public interface RequestInfo {
    int getCode();
    String getDesc();
    StatisticData getStatisticData();
}
