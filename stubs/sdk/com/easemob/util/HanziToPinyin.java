// Stand-in for the Easemob chat SDK 2.x (com.easemob): Chinese to pinyin from a small table of place-name characters.
package com.easemob.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HanziToPinyin {
    private static final String TABLE = "中zhong 美mei 英ying 加jia 澳ao 日ri 韩han 新xin 法fa 德de 意yi 西xi 泰tai 马ma 俄e "
            + "葡pu 荷he 瑞rui 希xi 爱ai 比bi 奥ao 丹dan 挪nuo 芬fen 印yin 菲fei 越yue 柬jian 阿a 土tu 巴ba 墨mo 南nan 埃ai "
            + "以yi 迪di 台tai 香xiang 塞sai 波bo 捷jie 匈xiong 罗luo 冰bing 卢lu 乌wu 沙sha 卡ka 科ke 约yue 黎li 伊yi 老lao "
            + "缅mian 尼ni 智zhi 秘mi 哥ge 委wei 古gu 牙ya 肯ken 摩mo 斯si 保bao 立li 拉la 白bai 文wen 孟meng 蒙meng 朝chao "
            + "突tu 安an 哈ha 吉ji 塔ta 格ge 亚ya 毛mao 利li 多duo 博bo 贝bei 刚gang 赞zan 苏su 厄e 危wei 洪hong 萨sa 圭gui "
            + "北bei 上shang 广guang 深shen 伦lun 纽niu 洛luo 悉xi 温wen 旧jiu 东dong 大da 京jing 首shou";
    private static final Map<Character, String> PINYIN = new HashMap<Character, String>();
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    static {
        for (String entry : TABLE.split(" ")) {
            PINYIN.put(entry.charAt(0), entry.substring(1));
        }
    }

    public static class Token {
        public String source;
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /** One token per character. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String pinyin = PINYIN.get(c);
            // A character outside the table becomes its own target, so most Chinese characters
            // come out unconverted, unlike the SDK, which covers the common ones.
            tokens.add(new Token(String.valueOf(c), pinyin != null ? pinyin : String.valueOf(c)));
        }
        return tokens;
    }
}
