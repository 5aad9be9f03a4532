/*
 * Turns seconds and meters into display strings with Chinese unit labels.
 */
package com.util;

import java.math.BigDecimal;

public class TransformTools {
	
	public static String secondTransToformatString(int mSecond){
		String formatString = "";
		// sec keeps the whole input, but it is shown only when below one minute. 59 gives 59秒,
		// while 3700 gives 1小时1分钟.
		long sec = mSecond;
        long min = mSecond / 60 % 60;
        long hour = mSecond / 60 / 60 % 24;
        long day = mSecond / 60 / 60 / 24;
		if(day>0){
			formatString = day+"天"+hour+"小时"+min+"分钟";
		}else if(hour>0){
			formatString = hour+"小时"+min+"分钟";
		}else {
			if(min>0){
				formatString=min+"分钟";
			}else{
				formatString=sec+"秒";
			}
			
		}
		return formatString;
	}
	
	public static String meterTransToformatString(int mMeter){
		String formatString = "";
		BigDecimal mNum;
		double f1;
		if(mMeter<1000){
			formatString=mMeter+"米";
		}else{
			// A scale of 3 divides by 1000, and the result is rounded half-up to two places, so
			// 1234 becomes 1.23千米.
			mNum = BigDecimal.valueOf(mMeter, 3);
			f1 = mNum.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			formatString=f1+"千米";
		}
		return formatString;
	}
}
