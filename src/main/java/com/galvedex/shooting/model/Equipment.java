package com.galvedex.shooting.model;

/**
 * A player. id has no private modifier, so classes in the same package can set it directly as well as
 * through setId. firstName, lastName and gender start as empty strings.
 */
public class Equipment {
    long id = 0;
    private String firstName = "";
    private String lastName = "";
    private String gender = "";

    public String getFirstName() {
        return firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }
}
