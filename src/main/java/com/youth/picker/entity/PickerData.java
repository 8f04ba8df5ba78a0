package com.youth.picker.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of a PickerView and what has been picked. Level 0 are the first data; the names of a
 * deeper level are looked up by the name picked one level above (second data by the first pick,
 * third data by the second pick, fourth data by the third pick).
 */
public class PickerData {
    public static final int LEVELS = 4;

    private String[] firstDatas = new String[0];
    private Map<String, String[]> secondDatas = new HashMap<>();
    private Map<String, String[]> thirdDatas = new HashMap<>();
    private Map<String, String[]> fourthDatas = new HashMap<>();
    private final String[] picks = {"", "", "", ""};

    public void setFirstDatas(String[] firstDatas) {
        this.firstDatas = firstDatas == null ? new String[0] : firstDatas;
    }

    public void setSecondDatas(Map<String, String[]> secondDatas) {
        this.secondDatas = secondDatas == null ? new HashMap<>() : secondDatas;
    }

    public Map<String, String[]> getThirdDatas() {
        return thirdDatas;
    }

    public void setThirdDatas(Map<String, String[]> thirdDatas) {
        this.thirdDatas = thirdDatas == null ? new HashMap<>() : thirdDatas;
    }

    public void setFourthDatas(Map<String, String[]> fourthDatas) {
        this.fourthDatas = fourthDatas == null ? new HashMap<>() : fourthDatas;
    }

    /** The names to pick from at a level (0..3); an empty array when there are none. */
    public String[] getDatas(int level) {
        String[] result = null;
        if (level == 0) {
            result = firstDatas;
        } else if (level > 0 && level < LEVELS && !picks[level - 1].equals("")) {
            Map<String, String[]> map = level == 1 ? secondDatas : level == 2 ? thirdDatas : fourthDatas;
            result = map.get(picks[level - 1]);
        }
        return result == null ? new String[0] : result;
    }

    /** The name picked at a level, "" when none. */
    public String getText(int level) {
        return picks[level];
    }

    /** Picks a name at a level and clears the picks of the deeper levels. */
    public void setText(int level, String text) {
        picks[level] = text == null ? "" : text;
        for (int i = level + 1; i < LEVELS; i++) picks[i] = "";
    }

    public String getFirstText() {
        return picks[0];
    }

    public String getSecondText() {
        return picks[1];
    }

    public String getThirdText() {
        return picks[2];
    }

    /** The picked names joined without separator, e.g. 河北省张家口市桥东区; "" when nothing is picked. */
    public String getSelectText() {
        StringBuilder sb = new StringBuilder();
        for (String pick : picks) sb.append(pick);
        return sb.toString();
    }
}
