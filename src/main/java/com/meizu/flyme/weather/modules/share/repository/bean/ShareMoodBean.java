/*
 * Parses the share document and picks the texts for one weather code. The JSON holds three
 * objects. "mapping" is keyed by the code as a string and names a "txt" id and a "doc" id, which
 * index arrays in "txt" and "doc". For example, mapping {"3":{"txt":"a","doc":"b"}} with code 3
 * yields one entry drawn from txt["a"] plus every entry of doc["b"]. A parse failure leaves fields
 * null, and getMoodData then returns null.
 */
package com.meizu.flyme.weather.modules.share.repository.bean;

import com.meizu.flyme.weather.common.WeatherUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareMoodBean {
    private JSONObject doc;
    private JSONObject txt;
    private JSONObject mapping;

    public ShareMoodBean(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            doc = jsonObject.getJSONObject("doc");
            txt = jsonObject.getJSONObject("txt");
            mapping = jsonObject.getJSONObject("mapping");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MoodData getMoodData(int code) {
        try {
            // Parsing stops at the first missing key, so some fields may be set while later ones
            // stay null.
            if (doc == null || txt == null || mapping == null) {
                return null;
            }
            JSONObject tempObj = mapping.getJSONObject(String.valueOf(code));
            String txtId = tempObj.getString("txt");
            String docId = tempObj.getString("doc");

            JSONArray txtObj = txt.getJSONArray(txtId);
            JSONArray docObj = doc.getJSONArray(docId);

            // The status line is one element at the index WeatherUtility.getRandomPosition returns
            // within 0 to length-1, so repeated calls can differ.
            String statusTxt = String.valueOf(txtObj.get(WeatherUtility.getRandomPosition(0, txtObj.length() - 1)));
            int docLength = docObj.length();
            List<String> docList = new ArrayList<>();
            for (int i = 0; i < docLength; i++) {
                docList.add(String.valueOf(docObj.get(i)));
            }
            return new MoodData(statusTxt, docList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor is private, so instances come only from getMoodData.
     */
    public class MoodData {
        private String statusTxt;
        private List<String> moodTxts;

        private MoodData(String statusTxt,  List<String> moodTxts) {
            this.statusTxt = statusTxt;
            this.moodTxts = moodTxts;
        }

        public String getStatusTxt() {
            return statusTxt;
        }

        public List<String> getMoodTxts() {
            return moodTxts;
        }

        @Override
        public String toString() {
            return "MoodData{" +
                    "statusTxt='" + statusTxt + '\'' +
                    ", moodTxts=" + moodTxts +
                    '}';
        }
    }
}
