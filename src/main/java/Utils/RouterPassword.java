/*
 * Holds one router login, its brand, type, username and password, all set once in the constructor
 * and read through getters.
 */
package Utils;

/**
 * One router's factory login, as listed in the routersData resource.
 */
public class RouterPassword {

    /**
     * RouterPasswordAdapter matches brand and type against its filter texts and shows all four
     * fields in a row.
     */
    private final String brand, type, username, password;

    public RouterPassword(String brand, String type, String username, String password) {
        this.brand = brand;
        this.type = type;
        this.username = username;
        this.password = password;
    }

    public String getBrand() {
        return brand;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
