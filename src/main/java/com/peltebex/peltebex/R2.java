/*
 * Mirrors view ids from the generated R class as static final int fields in a nested id class, so
 * code can refer to them through R2.id. Each field copies its R.id value unchanged, with no logic
 * or state of its own.
 */
package com.peltebex.peltebex;

/**
 * ButterKnife's R2: the ids of R as compile-time constants for @BindView. Abstract, so it cannot
 * be instantiated.
 */
public abstract class R2 {
    /**
     * Named id so references read R2.id.name, matching R.id.name; each field keeps the name of the
     * R.id field it copies.
     */
    public static final class id {
        public static final int cardView_item_township_property = R.id.cardView_item_township_property;
        public static final int cvShare = R.id.cvShare;
        public static final int cvView = R.id.cvView;
        public static final int img_property = R.id.img_property;
        public static final int ivEventPhoto = R.id.ivEventPhoto;
        public static final int maincontainer = R.id.maincontainer;
        public static final int tvEventDate = R.id.tvEventDate;
        public static final int tvEventPlace = R.id.tvEventPlace;
        public static final int tvShareButton = R.id.tvShareButton;
        public static final int tvViewButton = R.id.tvViewButton;
        public static final int tv_location = R.id.tv_location;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_property_title = R.id.tv_property_title;
        public static final int tv_property_type = R.id.tv_property_type;
    }
}
