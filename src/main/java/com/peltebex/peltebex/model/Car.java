package com.peltebex.peltebex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A car listing: title, price, the slug of its detail page and its images in several sizes.
 */
public class Car {
    private String title;
    private double price;
    private String slug;
    private List<CarImage> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getSlug() {
        return slug;
    }

    public List<CarImage> getImages() {
        return images;
    }

    public static class CarImage {
        private String medium;

        public String getMedium() {
            return medium;
        }
    }
}
