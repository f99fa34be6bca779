/*
 * Holds a news feed response parsed by Gson, which fills each field from the JSON key named in its
 * SerializedName annotation. The nested Article type describes one entry of the articles array.
 */
package com.belmerix.spoco.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class NewsResponse {

    @SerializedName("resultId")
    public String resultId;

    @SerializedName("totalResults")
    public int totalResults;

    @SerializedName("startResult")
    public int startResult;

    @SerializedName("endResult")
    public int endResult;

    @SerializedName("validFor")
    public int validFor;

    /**
     * Both lists start empty, so a response without these keys keeps an empty list instead of
     * null.
     */
    @SerializedName("errors")
    public List<Object> errors = new ArrayList<>();

    @SerializedName("articles")
    public List<Article> articles = new ArrayList<>();

    public static final class Article {

        @SerializedName("headline")
        public String headline;

        @SerializedName("pubDate")
        public String pubDate;

        @SerializedName("link")
        public String link;

        @SerializedName("uid")
        public String uid;

        @SerializedName("image")
        public String image;

        @SerializedName("image_scaled")
        public String imageScaled;

        @SerializedName("icon")
        public String icon;

        @SerializedName("slot")
        public int slot;

        @SerializedName("rpm")
        public double rpm;

        @SerializedName("target")
        public String target;

        @SerializedName("affiliate")
        public String affiliate;

        @SerializedName("description")
        public String description;

        /**
         * Tags are typed as Object, so Gson fills them with generic values such as strings,
         * numbers or maps, depending on the JSON.
         */
        @SerializedName("tags")
        public List<Object> tags = new ArrayList<>();
    }
}
