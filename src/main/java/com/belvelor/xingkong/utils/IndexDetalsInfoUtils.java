/*
 * Turns a life-index type code (1 to 14) and a level code into display data, a colour level and a
 * general explanation text. getInfo runs a nested switch, first on type and then on level, to fill
 * a title, an advice text, a sector count and a current sector, and packs them into an IndexInfo
 * holder. getIndexColor and getIndexCommon switch on the same type codes but do not call getInfo
 * or each other. Every method is static and builds its result from locals only, so no state is
 * shared and calls may come in any order.
 */
package com.belvelor.xingkong.utils;

/**
 * Holds only static methods and a nested result type, so nothing is created or kept between calls.
 */
public class IndexDetalsInfoUtils {

    /**
     * Builds an IndexInfo from a type and a level. Each matched level sets title, describe and
     * sectorCurrent together, and the type branch may also change sectorMax. An unmatched level in
     * a known type leaves title and describe at their defaults and sectorCurrent at 0. For example
     * getInfo(3, 4) gives the travel title, sectorMax 5 and sectorCurrent 4, while getInfo(3, 9)
     * gives empty strings, sectorMax 5 and sectorCurrent 0.
     */
    public static IndexInfo getInfo(int type, int index) {
        // Stays 0 when no level case matches; every matched level sets it to a value from 1 up to
        // that type's sectorMax, so it never exceeds sectorMax.
        int sectorCurrent = 0;      //指数级别
        // Five sectors unless the type branch overrides it: types 4 and 14 use 6, types 7, 9 and
        // 12 use 4, and type 1 and unknown types use 0.
        int sectorMax = 5;          //默认5级
        // Empty unless a case assigns it; type 1, type 12 and the default branch set a title
        // whether or not a level matches.
        String title = "";      //指数名称和级别
        // Only level cases assign this, so type 1, the default branch and any unmatched level
        // return an empty string, never null.
        String describe = "";   //指数级别对应建议

        // Each type branch has its own inner switch on index and no mapping is shared, so adding a
        // level for one type means adding a case in that branch only.
        switch (type) {
            // Type 1 does not use a level table: the raw index is appended to the title as a
            // number, with no advice text and both sector values 0. For example index 3 gives a
            // title ending in 3 and sectorMax 0.
            case 1:     //限行
                title = "限行：" + index;
                sectorMax = 0;
                sectorCurrent = 0;
                break;
            // Comfort folds fourteen level codes onto five sectors, peaking at code 9: codes 8 and
            // 10 map to 4, 7 and 11 to 3, 6 and 12 to 2, and 1 to 5 plus 13 and 14 to 1. The
            // advice runs from cold at low codes to hot at high codes, so codes that share a
            // sector can still differ in describe. For example code 12 gives sectorCurrent 2, the
            // same as code 6.
            case 2:     //舒适指数
                switch (index) {
                    case 1:
                        title = "舒适度：极不舒适";
                        describe = "天气干冷，舒适度很低，做好保暖的同时还要多补充水分。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "舒适度：极不舒适";
                        describe = "天气湿冷，舒适感很低，风湿患者更要做好防护。";
                        sectorCurrent = 1;
                        break;
                    case 3:
                        title = "舒适度：极不舒适";
                        describe = "最近天气刺骨的冷，舒适度极低，做好保暖，防风防寒。";
                        sectorCurrent = 1;
                        break;
                    case 4:
                        title = "舒适度：极不舒适";
                        describe = "天气极冷，舒适度极低，做好保暖，防风防寒。";
                        sectorCurrent = 1;
                        break;
                    case 5:
                        title = "舒适度：极不舒适";
                        describe = "天气寒冷，舒适度极低，做好保暖，防风防寒。";
                        sectorCurrent = 1;
                        break;
                    // Codes 13 and 14 sit beside the cold extremes because they share the lowest
                    // sector; case order in a switch does not change which case runs.
                    case 13:
                        title = "舒适度：极不舒适";
                        describe = "天气酷热，舒适度极低，做好散热，补充水分。";
                        sectorCurrent = 1;
                        break;
                    case 14:
                        title = "舒适度：极不舒适";
                        describe = "天气闷热，舒适度极低，做好散热，补充水分。";
                        sectorCurrent = 1;
                        break;
                    case 6:
                        title = "舒适度：不舒适";
                        describe = "天气很冷，大部分人会感到不舒适。";
                        sectorCurrent = 2;
                        break;
                    case 12:
                        title = "舒适度：不舒适";
                        describe = "天气炎热，大部分人会感到不舒适。";
                        sectorCurrent = 2;
                        break;
                    case 7:
                        title = "舒适度：一般舒适";
                        describe = "天气有点冷，可能少部分人开始感觉不舒适。";
                        sectorCurrent = 3;
                        break;
                    case 11:
                        title = "舒适度：一般舒适";
                        describe = "天气变热，少部分人可能会不舒适。";
                        sectorCurrent = 3;
                        break;
                    case 8:
                        title = "舒适度：较舒适";
                        describe = "天气凉爽，微微冷，对于大部分人来说是舒适的。";
                        sectorCurrent = 4;
                        break;
                    case 10:
                        title = "舒适度：较舒适";
                        describe = "天气温暖偏热，对于大部分人来说还是很舒适的。";
                        sectorCurrent = 4;
                        break;
                    case 9:
                        title = "舒适度：非常舒适";
                        describe = "天气温暖，不冷不热，非常舒适。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            // Levels 1 to 5 map straight to sectors 1 to 5 under the default sectorMax; types 5,
            // 6, 8, 10, 11 and 13 follow the same one-to-one pattern.
            case 3:     //旅游指数
                switch (index) {
                    case 1:
                        title = "旅游：很不适宜";
                        describe = "预计今日整体天气比较糟糕，改日再去吧。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "旅游：不太适宜";
                        describe = "预计今日整体天气不太好，但出门转转还可以。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "旅游：适宜";
                        describe = "预计今日整体天气还行，出去玩问题不大。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "旅游：较适宜";
                        describe = "预计今日整体天气不错，适宜外出游玩。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "旅游：非常适宜";
                        describe = "预计今日整体天气绝佳，不出去玩对不起这好天气。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            // Six levels map one-to-one to sectors 1 to 6, so this branch raises sectorMax to 6
            // below; without that, level 6 would exceed the five-sector default.
            case 4:     //穿衣指数
                switch (index) {
                    case 1:
                        title = "穿衣：半袖";
                        describe = "预计今日天气炎热，建议穿着薄款，透气的衣物。推荐：T恤、裙装、短裤等。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "穿衣：长袖";
                        describe = "预计今日天气温暖，建议穿着薄款，透气的衣物。推荐：长T、长裙、长裤等。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "穿衣：薄外套";
                        describe = "预计今日天气凉爽，出门穿春秋装。建议着休闲装，风衣，夹克衫，薄毛衣等，既舒适，又时尚。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "穿衣：风衣";
                        describe = "预计今日天气偏冷，出门穿建议防寒春秋装。着风衣，毛衣，防寒服，大衣等，既舒适，又时尚。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "穿衣：羽绒服";
                        describe = "预计今日天气寒冷，出门穿冬装喔。棉服，大衣等，内搭毛衣，既保暖，又时尚。";
                        sectorCurrent = 5;
                        break;
                    case 6:
                        title = "穿衣：厚羽绒服";
                        describe = "预计今日天气寒冷，请穿防寒冬装。厚棉服，羽绒服等，内搭毛衣，保暖内衣等，帽子，手套，围巾也都可以上阵啦。";
                        sectorCurrent = 6;
                        break;
                }
                // Set after the inner switch, whether or not a level matched, so an unmatched
                // clothing level still reports six sectors with sectorCurrent 0.
                sectorMax = 6;
                break;
            // Heat-stroke levels rise with risk from 1 to 5, each mapped to the sector of the same
            // number.
            case 5:     //中暑指数
                switch (index) {
                    case 1:
                        title = "中暑：可能性低";
                        describe = "预计今日整体天气适中，中暑的可能性较低，无需做特殊防护。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "中暑：需要注意";
                        describe = "预计今日辐射热强，在户外暴晒过长体温可能会略有升高，需要注意。尤其是老人，更应保持居室的良好通风及适宜的温度。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "中暑：容易中暑";
                        describe = "预计今日高温高湿，人体感觉闷热，外出容易中暑。请多喝水，多吃新鲜的蔬菜水果，户外人员适当调整作业时间，备好遮阳设施，及时补充盐份。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "中暑：极易中暑";
                        describe = "预计今日天气炎热，室外极易引起重症中暑，建议尽量避免外出，户外人员适当调整时间，备好遮阳设施，及时补充盐份。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "中暑：危险";
                        describe = "预计今日天气酷热，极易发生中暑或危急中暑，请做好防暑降温工作。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            case 6:     //运动指数
                switch (index) {
                    case 1:
                        title = "运动：很不适宜";
                        describe = "预计今日整体气象条件较差，不适宜户外锻炼，建议居家运动。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "运动：不太适宜";
                        describe = "预计今日整体气象条件较差，应减少锻炼，或选择室内运动。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "运动：适宜";
                        describe = "预计今日整体气象条件尚可，大部分人可以外出锻炼，但敏感人群要注意天气变化，提前做好调整。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "运动：较适宜";
                        describe = "预计今日白天天气舒适，空气良好，适合户外运动，活动筋骨，强身健体。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "运动：非常适宜";
                        describe = "预计今日白天天气晴朗，没有降水，是户外锻炼绝佳的气象条件，非常适合户外运动，提高身体素质。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            // Only four levels exist here; index 5 or above matches no inner case and yields empty
            // strings with sectorCurrent 0.
            case 7:     //防晒指数
                switch (index) {
                    case 1:
                        title = "防晒：无需防晒";
                        describe = "预计今日紫外线较弱，对人体无太大影响，出门不用防晒霜也OK。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "防晒：建议防晒";
                        describe = "预计今日紫外线中等，外出记得涂防晒霜，避免皮肤受到太阳辐射的危害。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "防晒：需要防晒";
                        describe = "预计今日紫外线较强，外出要涂防晒霜，尽量在阴凉处行走，避开太阳光直射。紫外线过敏人群外出注意防护。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "防晒：务必防晒";
                        describe = "预计今日紫外线很强，外出请做好防晒措施。防晒衣，遮阳帽，防晒霜，避免阳光直射。上午10点至下午4点时段，尽量避免外出。";
                        sectorCurrent = 4;
                        break;
                }
                // Four sectors, so the highest level, 4, fills the whole range.
                sectorMax = 4;
                break;
            case 8:     //化妆指数
                switch (index) {
                    case 1:
                        title = "化妆：防出油";
                        describe = "预计今日湿度较高，油性皮肤注意，要做控油措施。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "化妆：常规";
                        describe = "预计今日是一个对皮肤很友好的天气，不用担心干燥。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "化妆：注意保湿";
                        describe = "预计今日稍有干燥，建议选择保湿性较强的化妆品。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "化妆：认真保湿";
                        describe = "注意干燥，要认真保湿。化妆前请根据皮肤类型选择滋润保湿的护肤品，做好保湿工作。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "化妆：防干裂";
                        describe = "异常干燥，多保湿，备好润肤霜，防止皮肤干裂疼痛。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            // Like the sun protection branch, four levels on four sectors, with sectorMax lowered
            // after the inner switch.
            case 9:     //感冒指数
                switch (index) {
                    case 1:
                        title = "感冒：低发";
                        describe = "感冒低发期，天气舒适，请注意多吃蔬菜水果，多喝水哦。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "感冒：易发";
                        describe = "感冒易发期，外出请适当调整衣物，注意补充水分。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "感冒：多发";
                        describe = "感冒多发期，适当减少外出频率，适量补充水分，适当增减衣物。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "感冒：高发";
                        describe = "感冒高发期，尽量避免外出，外出戴口罩防护。";
                        sectorCurrent = 4;
                        break;
                }
                sectorMax = 4;
                break;
            case 10:     //游泳指数
                switch (index) {
                    case 1:
                        title = "游泳：很不适宜";
                        describe = "今日整体天气不适宜，大多数人不要去游泳了。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "游泳：不太适宜";
                        describe = "今日整体天气不太适宜，多数人都不宜去游泳。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "游泳：适宜";
                        describe = "今日整体天气较适宜，身体较好的可以去游泳。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "游泳：较适宜";
                        describe = "今日整体天气适宜，多数人都可以去游泳，会游泳的人可以适当增加游程。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "游泳：非常适宜";
                        describe = "今日整体天气非常适宜，大多数人都可以去游泳。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            case 11:     //洗车指数
                switch (index) {
                    case 1:
                        title = "洗车：不适宜";
                        describe = "预计今日不宜洗车，未来24小时可能有雨或风力较大，如果在此期间洗车，雨水或灰尘可能会再次弄脏您的爱车。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "洗车：较不适宜";
                        describe = "预计今日天气较差，不是洗车的最佳时机，等等好天气再洗吧。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "洗车：较适宜";
                        describe = "预计今日较适宜洗车，未来一天无雨，风力较小，擦洗汽车至少能保持一天。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "洗车：适宜";
                        describe = "预计今日适宜洗车，未来持续两天无雨天气较好，适合擦洗汽车，晴日将伴您的车子连日洁净。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "洗车：很适宜";
                        describe = "预计今日非常适宜洗车，未来持续两天天气晴朗，适合擦洗汽车，蓝风和日丽将伴您的车子连日洁净。";
                        sectorCurrent = 5;
                        break;
                }
                break;
            case 12:     //晾晒指数
                // Label-only title that survives when no level matches, so an unmatched drying
                // level returns this prefix rather than an empty title.
                title = "晾晒：";
                switch (index) {
                    case 1:
                        title = "晾晒：室内晾晒";
                        describe = "预计今日天气很差，可能有降雨，不建议户外晾晒，请选择室内晾晒。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "晾晒：较差晾晒";
                        describe = "预计今日天气不好，不适宜晾晒，请随时注意天气变化。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "晾晒：较好晾晒";
                        describe = "预计今日白天天气晴朗，午后温暖的阳光仍能满足你驱潮消霉杀菌的晾晒需求。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "晾晒：最佳晾晒";
                        describe = "预计今日白天天气晴朗，温度适宜，风力适中，很适合晾晒。";
                        sectorCurrent = 4;
                        break;
                }
                sectorMax = 4;
                break;
            case 13:     //钓鱼指数
                switch (index) {
                    case 1:
                        title = "钓鱼：状态极差";
                        describe = "今天鱼儿缺氧，没有食欲，去钓鱼可能没有收获哦！";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "钓鱼：状态不佳";
                        describe = "今天鱼儿不太活跃，可以逗一逗它哦！考验您技术的时候到了！";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "钓鱼：一般正常";
                        describe = "今天气压小幅波动，可能会影响鱼儿的进食。";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "钓鱼：良好状态";
                        describe = "今天对垂钓不会有影响，约个钓友出去钓鱼吧";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "钓鱼：最佳状态";
                        describe = "今天这么好的天儿不去钓鱼有点浪费了";
                        sectorCurrent = 5;
                        break;
                }
                break;
            // Six levels, so sectorMax is raised to 6 after the inner switch, as in the clothing
            // branch.
            case 14:     //污染指数
                switch (index) {
                    case 1:
                        title = "污染：优";
                        describe = "空气很好，污染物浓度低，可在户外正常活动，对健康人群无明显影响。";
                        sectorCurrent = 1;
                        break;
                    case 2:
                        title = "污染：良";
                        describe = "空气质量良好，污染物浓度低，对健康人群无明显影响，可在户外适当活动。";
                        sectorCurrent = 2;
                        break;
                    case 3:
                        title = "污染：轻度";
                        describe = "空气轻度污染，污染物浓度略高，请减少室外活动，避免出现刺激症状。呼吸系统敏感人群请注意防护！";
                        sectorCurrent = 3;
                        break;
                    case 4:
                        title = "污染：中度";
                        describe = "空气中度污染，空气中污染物浓度高，可能对健康人群心脏、呼吸系统有影响，建议减少户外活动。";
                        sectorCurrent = 4;
                        break;
                    case 5:
                        title = "污染：重度";
                        describe = "空气重度污染，避免室外活动。老年人和心脏病，肺病患者应留在室内。外出请注意戴口罩防护。";
                        sectorCurrent = 5;
                        break;
                    case 6:
                        title = "污染：严重";
                        describe = "空气严重污染，避免室外活动。健康人群运动耐受性降低，有明显强烈症状，提前出现某些疾病。请做好相应防护。";
                        sectorCurrent = 6;
                        break;
                }
                sectorMax = 6;
                break;
            // Unknown type codes, including 0 and negatives, get a single-space title, no advice
            // and no sectors; the index is still stored in the result unchanged.
            default:
                title = " ";
                sectorMax = 0;
                sectorCurrent = 0;
                break;
        }
        // Runs after every branch, so the logged value is the final sector, including the 0 of a
        // miss.
        LogUtil.i("--SectorLifeIndexView-sectorCurrent：" + sectorCurrent);
        // type and index are passed through as given, even when they matched nothing, so the
        // result echoes the caller's input.
        return new IndexInfo(type, index, title, describe, sectorMax, sectorCurrent);
    }

    /**
     * Groups type codes into levels 1 to 3 and returns 0 for the rest; only the number is
     * returned, not a colour value. Types 4, 9, 10 and 14 have no case here, so they give 0 like
     * unknown codes. For example getIndexColor(9) is 0, while getIndexColor(8) is 2.
     */
    public static int getIndexColor(int type) {
        int colorLevel = 0;     //未匹配的类型为0
        // Stacked case labels with no break between them share one assignment, so adding a type to
        // a group only needs another label above that assignment.
        switch (type) {
            case 1:     //限行
            case 7:     //防晒指数
            case 12:     //晾晒指数
            case 13:     //钓鱼指数
                colorLevel = 1;
                break;
            case 2:     //舒适指数
            case 3:     //旅游指数
            case 5:     //中暑指数
                colorLevel = 3;
                break;
            case 6:     //运动指数
            case 8:     //化妆指数
            case 11:     //洗车指数
                colorLevel = 2;
                break;
        }
        return colorLevel;
    }


    /**
     * Returns the fixed explanatory paragraph for an index type, independent of the level; the
     * level-specific advice comes from getInfo instead.
     */
    public static String getIndexCommon(int type) {
        // Unknown type codes fall through every case and return this empty string rather than
        // null.
        String describe = "";
        switch (type) {
            case 1:     //限行
                describe = "为切实巩固大气污染治理成效，降低机动车污染物排放，持续改善城市空气质量，缓解城市的交通压力，政府决定实施区域限行交通管理措施，对城市交通拥堵起到缓解作用。";
                break;
            case 2:     //舒适指数
                describe = "研究表明，影响人体舒适程度的气象因素，首先是气温，其次是湿度，再其次就是风向风速。能反映气温、湿度、风速等综合作用的生物气象指标就是体感指数。人体感受各不相同，一般而言，指数越低越不舒适，指数越高越舒适。";
                break;
            case 3:     //旅游指数
                describe = "旅游指数是气象部门根据天气的变化情况，结合气温、风速和具体的天气现象，从天气的角度出发给市民提供的出游建议。一般天气晴好，温度适宜的情况下最适宜出游；而酷热或严寒的天气条件下，则不适宜外出旅游。旅游指数分为5级，级数越高，越适应旅游。";
                break;
            case 4:     //穿衣指数
                describe = "穿衣指数是贴近人们生活的气象指标，在四季不同的季节里，人们会通过不同的天气条件而选择穿衣薄厚，穿衣指数这时候就起到了提醒的作用，人们提前根据天气变化而进行换装，减少疾病的发生，尤其是感冒。穿衣指数分为6级，级数越高，越需要添衣。";
                break;
            case 5:     //中暑指数
                describe = "中暑指数不难看出，中暑的发生与气温过高密切相关，在日最高气温达35℃或以上的高温天气里，中暑病人会明显增多。中暑还与空气湿度有关，如果湿度过大，即使气温不到35℃，也会有人中暑。中暑指数分为5级，级数越高，越容易中暑。";
                break;
            case 6:     //运动指数
                describe = "运动字数是考虑气象因素和环境对人体的影响，包括紫外线、风力、气压、温度、光照以及雨雪沙尘等。为广大老百姓提供的是否适宜运动的建议。运动指数分5级，级数越高，就越适宜运动。";
                break;
            case 7:     //防晒指数
                describe = "防晒指数是根据紫外线的强弱程度来制定的，紫外线越强，防抄晒指数越高。人们应根据防晒指数采取适当的防晒措施，避免紫外线对人体的造成伤害。防晒指数分为4级，级数越高，外出时越应特别加强防护，建议涂擦SPF倍数高一些，PA++的防晒护肤品，并随时补涂。";
                break;
            case 8:     //化妆指数
                describe = "化妆指数是根据气象条件对人的皮肤的影响制定出来的指数，主要影响有温度、湿度、风速、紫外线强度，根据不同的气象条件来采取不同的保护措施，如保湿、防晒、保湿防晒、去油、防脱水等等一系列的措施，以减少恶劣气象条件对皮肤的伤害。化妆指数分5级，级数越高，皮肤越需要保湿。";
                break;
            case 9:     //感冒指数
                describe = "感冒指数是气象部门就气象条件对人们发生感冒的影响程度，根据当日温度、湿度、风速、天气现象、温度日较差等气象因素提出来的，以便市民们，特别是儿童、老人等易发人群可以在关注天气预报的同时，用感冒指数来确定感冒发生的几率和衣服的增减及活动的安排等。感冒指数分4级，级数越高，越易感冒。";
                break;
            case 10:     //游泳指数
                describe = "当水温在24℃至25℃，游泳入水后感到温和。这时游程和游速可以慢慢放开；当水温在25℃至26℃，可以较长时间畅游，当水温高于26℃，在水中游泳非常舒适。天气的好坏直接影响着露天游泳活动。从天气、水温与游泳强度等方面进行综合分析，研究出游泳指数。游泳指数分5级，级数越高，越不适宜游泳。";
                break;
            case 11:     //洗车指数
                describe = "洗车指数是指过去12小时和未来48小时有无雨雪天气，路面是否有积雪和泥水，是否容易使汽车溅上泥水，是否有沙尘等天气条件，给广大爱车族提供是否适宜洗车的建议。洗车指数共分为5级，级数越高，越适宜洗车。";
                break;
            case 12:     //晾晒指数
                describe = "晾晒指数是根据温度、风速、天空状况的预报对晾晒的影响情况，对人们进行晾晒活动的适宜程度进行分级，从而指导人们适时安排晾晒衣物等家庭用品或农作物、药材等。晾晒指数分为4级，级数越高，越适宜晾晒。";
                break;
            case 13:     //钓鱼指数
                describe = "钓鱼指数是根据气象因素对垂钓的影响程度，提取出影响垂钓的主要气象因素：温度、风速、天气现象、温度日变化等，进行综合考虑计算得出，利用钓鱼指数人们可以选择合适的水域，在有利于钓鱼的气象条件下垂钓，不仅能取得较大的收获，还可以达到休闲娱乐的目的。钓鱼指数共分为5级，级数越高，越不适宜钓鱼。";
                break;
            case 14:     //污染指数
                describe = "污染指数即空气质量指数，根据AQI（Air Quality Index）的范围分为6个等级。等级越高，空气污染越严重。污染物监测指标为二氧化硫、二氧化氮、PM10（可吸入颗粒物）、PM2.5（细颗粒物）、一氧化碳和臭氧6项，AQI便是根据这6项污染物的浓度值换算出来的。";
                break;
        }

        return describe;
    }

    /**
     * Plain mutable holder for one index result. getInfo fills every field through the
     * six-argument constructor. No setter checks that sectorCurrent stays within 0 to sectorMax,
     * so changing one field without the other can break the range getInfo keeps.
     */
    public static class IndexInfo {
        private int type;
        private int index;
        private String title;
        private String describe;
        /**
         * Set by getInfo to 0 for type 1 and unknown types.
         */
        private int sectorMax;              //最大扇形数
        /**
         * 0 means no level matched, or the type has no sectors.
         */
        private int sectorCurrent;          //当前扇形索引

        /**
         * Leaves the ints at 0 and both strings null, unlike getInfo, which never passes null
         * strings.
         */
        public IndexInfo() {
        }

        /**
         * Stores the arguments as given, without range or null checks.
         */
        public IndexInfo(int type, int index, String title, String describe, int sectorMax, int sectorCurrent) {
            this.type = type;
            this.index = index;
            this.title = title;
            this.describe = describe;
            this.sectorMax = sectorMax;
            this.sectorCurrent = sectorCurrent;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the count set by getInfo or by setSectorMax; getInfo only produces 0, 4, 5 or 6.
         */
        public int getSectorMax() {
            return sectorMax;
        }

        public void setSectorMax(int sectorMax) {
            this.sectorMax = sectorMax;
        }

        /**
         * 0 when getInfo matched no level or the type is 1 or unknown.
         */
        public int getSectorCurrent() {
            return sectorCurrent;
        }

        public void setSectorCurrent(int sectorCurrent) {
            this.sectorCurrent = sectorCurrent;
        }


        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * May hold only a label prefix or a single space when getInfo matched no level or no type.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Empty string rather than null when built by getInfo without a matched level.
         */
        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
