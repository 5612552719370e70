/*
 * Filled only by Gson, which sets the private fields by reflection from the JSON keys in their
 * annotations; there are no setters, so after parsing every value is read-only. A key absent from
 * the reply leaves its field null, and a JSON number arrives as its text.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One article of the old ArtAdapter list: header, eight paragraphs and ten image/text pairs.
 */
public class ContentsArticle {
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("taglinename")
    private String taglinename;
    @SerializedName("image")
    private String image;
    @SerializedName("id")
    private String id;
    @SerializedName("tagline")
    private String tagline;
    /**
     * The eight paragraphs are separate fields, not a list, so a reader must call getPara1 through
     * getPara8 in turn and skip the null ones.
     */
    @SerializedName("para1")
    private String para1;
    @SerializedName("para2")
    private String para2;
    @SerializedName("para3")
    private String para3;
    @SerializedName("para4")
    private String para4;
    @SerializedName("para5")
    private String para5;
    @SerializedName("para6")
    private String para6;
    @SerializedName("para7")
    private String para7;
    @SerializedName("para8")
    private String para8;
    /**
     * img1 to img10 pair with txt1 to txt10 by their shared number, e.g. img3 with txt3; the two
     * runs are independent fields, so one side of a pair can be null while the other is set.
     */
    @SerializedName("img1")
    private String img1;
    @SerializedName("img2")
    private String img2;
    @SerializedName("img3")
    private String img3;
    @SerializedName("img4")
    private String img4;
    @SerializedName("img5")
    private String img5;
    @SerializedName("img6")
    private String img6;
    @SerializedName("img7")
    private String img7;
    @SerializedName("img8")
    private String img8;
    @SerializedName("img9")
    private String img9;
    @SerializedName("img10")
    private String img10;
    @SerializedName("txt1")
    private String txt1;
    @SerializedName("txt2")
    private String txt2;
    @SerializedName("txt3")
    private String txt3;
    @SerializedName("txt4")
    private String txt4;
    @SerializedName("txt5")
    private String txt5;
    @SerializedName("txt6")
    private String txt6;
    @SerializedName("txt7")
    private String txt7;
    @SerializedName("txt8")
    private String txt8;
    @SerializedName("txt9")
    private String txt9;
    @SerializedName("txt10")
    private String txt10;

    public String getTitle() {
        return title;
    }

    /**
     * The getter's name is getdate, in lower case, while the JSON key and field are "date";
     * callers must use this exact name.
     */
    public String getdate() {
        return date;
    }

    public String getTaglinename() {
        return taglinename;
    }

    /**
     * image is its own field, apart from the ten numbered img fields.
     */
    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getTagline() {
        return tagline;
    }

    public String getPara1() {
        return para1;
    }

    public String getPara2() {
        return para2;
    }

    public String getPara3() {
        return para3;
    }

    public String getPara4() {
        return para4;
    }

    public String getPara5() {
        return para5;
    }

    public String getPara6() {
        return para6;
    }

    public String getPara7() {
        return para7;
    }

    public String getPara8() {
        return para8;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getImg6() {
        return img6;
    }

    public String getImg7() {
        return img7;
    }

    public String getImg8() {
        return img8;
    }

    public String getImg9() {
        return img9;
    }

    public String getImg10() {
        return img10;
    }

    /**
     * Each txtN getter returns the text paired with the imgN of the same number.
     */
    public String getTxt1() {
        return txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public String getTxt3() {
        return txt3;
    }

    public String getTxt4() {
        return txt4;
    }

    public String getTxt5() {
        return txt5;
    }

    public String getTxt6() {
        return txt6;
    }

    public String getTxt7() {
        return txt7;
    }

    public String getTxt8() {
        return txt8;
    }

    public String getTxt9() {
        return txt9;
    }

    public String getTxt10() {
        return txt10;
    }
}
