/*
 * One searchable place record, filled from JSON by Gson, with equality and hashing based only on
 * id. Pinyin lookup keys are derived from the name: setName rebuilds them, and getLookupKeys
 * builds them on first access because Gson sets fields without calling setters.
 */
package com.meizu.flyme.weather.modules.city.search.repository.bean;

import android.text.TextUtils;

import com.meizu.flyme.weather.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Objects;

public class CityItem {
    private int id;

    private String name = "";

    private String pname = "";

    private String counname = "";

    private ArrayList<String> lookupKeys;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        lookupKeys = getLookupKeys(this.name, false);
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCounname() {
        return counname;
    }

    public void setCounname(String counname) {
        this.counname = counname;
    }

    public ArrayList<String> getLookupKeys() {
        // An empty name produces null, so each later call tries the build again.
        if (lookupKeys == null) {
            lookupKeys = getLookupKeys(name, false);
        }

        return lookupKeys;
    }

    /**
     * Builds one key per token; key i shortens the first i tokens to their first letter and spells
     * the rest out. Example with token targets "AB", "CD", "EF": "ABCDEF", "ACDEF", "ACEF". zToC
     * is false at every call here.
     */
    private static ArrayList<String> getLookupKeys(String name, boolean zToC) {
        ArrayList<String> lookupKeys = new ArrayList<>();

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        name = translateNameInSpecialPinYin(name);

        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name);
        for (int i = 0; i < tokens.size(); i++) {
            String lookupKey = "";
            for(int j = 0; j < tokens.size(); j++) {
                if (i > j) {
                    lookupKey += tokens.get(j).target.charAt(0);
                } else {
                    lookupKey += tokens.get(j).target;
                }
            }

            if (zToC) {
                lookupKey = lookupKey.replace("Z", "C");
            }

            lookupKeys.add(lookupKey);
        }

        return lookupKeys;
    }

    private static String translateNameInSpecialPinYin(String name) {
        // Only the first listed character found is replaced, at every occurrence, before pinyin
        // conversion; a name containing two listed characters gets just one substitution.
        if (name.contains("佛")) {
            return name.replace("佛", "仏");
        } else if (name.contains("柏")) {
            return name.replace("柏", "伯");
        } else if (name.contains("都")) {
            return name.replace("都", "杜");
        } else if (name.contains("厦")) {
            return name.replace("厦", "夏");
        } else if (name.contains("廈")) {
            return name.replace("廈", "夏");
        } else if (name.contains("重")) {
            return name.replace("重", "虫");
        } else if (name.contains("长")) {
            return name.replace("长", "常");
        } else if (name.contains("長")) {
            return name.replace("長", "常");
        } else if (name.contains("什")) {
            return name.replace("什", "十");
        }

        return name.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityItem cityItem = (CityItem) o;
        // Two items with the same id but different names count as equal.
        return id == cityItem.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
