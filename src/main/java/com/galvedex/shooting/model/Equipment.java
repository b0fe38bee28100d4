package com.galvedex.shooting.model;

/**
 * id has no private modifier, so classes in the same package can set it directly as well as
 * through setId. brand, model and caliber start as empty strings.
 */
public class Equipment {
    long id = 0;
    private String brand = "";
    private String model = "";
    private String caliber = "";

    public String getBrand() {
        return brand;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCaliber() {
        return caliber;
    }

    public void setCaliber(String caliber) {
        this.caliber = caliber;
    }

    public long getId() {
        return id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }
}
