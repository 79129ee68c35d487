/*
 * Formats epoch-millisecond times as fixed date patterns and as Chinese relative phrases. Each
 * call builds a new SimpleDateFormat, which uses the default locale and time zone. The relative
 * methods compare against the current clock and use the absolute difference, so future times read
 * the same as past ones.
 */
package com.bravizo.doc88lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	//获取 yyyy-MM-dd 格式的时间
	public static String getyyyyMMdd(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		return format.format(date);
	}
	public static String getMMdd(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		Date date = new Date(time);
		return format.format(date);
	}
	public static String getMMddHHmm(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date(time);
		return format.format(date);
	}
	public static String getHHmm(long time)
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date(time);
		return format.format(date);
	}
	public static String getyyyyMMddHHmm(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(time);
		return format.format(date);
	}


/**
 * Counts a month as 30 days and a year as 360 days, and cuts every unit down by integer division.
 */
@SuppressWarnings("deprecation")
	public static String getFriendlyDateTime(long time){
		String friendlyText="";
		Date now = new Date();
		Date date = new Date(time);
		long nowlong = now.getTime();//获得当前时间的long值
		long d = 0;
		if (time > nowlong) {
			d = time - nowlong;
			// For a future time, the clock shown in the "昨天" text is the current time rather than
			// the target time.
			date = now;
		} else {
			d = nowlong - time;
		}
		if(d<1000){
			friendlyText = "刚刚";
		}else{

			d = d / 1000;
			// Both comparisons are strict, so exactly 86400 s gives "24小时前" and exactly 60 s gives
			// "60秒前"; for example, 90000 ms becomes 90 s, then 1分钟前.
			if(d>86400){
				d = d/86400;
				if(d==1){
					// Hours and minutes are not zero-padded, so 9:05 prints as 9:5.
					friendlyText = "昨天("+date.getHours()+":"+date.getMinutes()+")";
				}else{
					if(d<30){
						friendlyText = d+"天前";
					}else{
						if(d<360){
							d = d/30;
							friendlyText = d+"个月前";
						}else{
							d = d/360;
							// For example, 400 days becomes 400/360 = 1, so the text is 1年前.
							friendlyText = d+"年前";
						}
					}
				}
			}else{
				if(d>60*60){//小于一天
					d=d/3600;
					friendlyText = d+"小时前";
				}else{
					if(d>60){//小于一小时
						d=d/60;
						friendlyText = d+"分钟前";
					}else{
						friendlyText = d+"秒前";
					}
				}
			}
		}
		return friendlyText;
	}


	@SuppressWarnings("deprecation")
	public static String getFriendlyDate(long time){
		String friendlyText="";
		// The day's end is 23:59:59 today, keeping the current milliseconds, so whole-day counts
		// are measured back from tonight.
		Calendar c = new GregorianCalendar();
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		long todayEnd = c.getTimeInMillis();//获得今天结束时刻的long值
		long d = 0;
		if(time > todayEnd) {
			d = time - todayEnd;
		} else {
			d = todayEnd - time;
		}
		d = d / 1000;
		if(d>86400){
			d = d/86400;
			if(d==1){
				friendlyText = "昨天";
			}else if(d==2) {
				friendlyText = "前天";
			}else{
				if(d<30){
					friendlyText = d+"天前";
				}else{
					if(d<360){
						d = d/30;
						friendlyText = d+"个月前";
					}else{
						d = d/360;
						friendlyText = d+"年前";
					}
				}
			}
		}else{
			// Anything within one day of today's end, including later today, reads "今天".
			friendlyText = "今天";
		}
		return friendlyText;
	}

	@SuppressWarnings("deprecation")
	public static String getFriendlyDateForMessageDetail(long time){
		Date now = new Date();
		long nowlong = now.getTime();//获得当前时间的long值
		long d = 0;
		if(time > nowlong) {
			d = time - nowlong;
		} else {
			d = nowlong - time;
		}
		d = d / 1000;
		if(d>86400){
			d = d/86400;
			// This threshold is 365 days, not the 360 used elsewhere: within one day only HH:mm is
			// shown, then MM-dd HH:mm, then the full year.
			if(d < 365) {
				return getMMddHHmm(time);
			} else {
				return getyyyyMMddHHmm(time);
			}
		} else {
			return getHHmm(time);
		}
	}
}
