/*
 * Immutable value holder for a user profile. The constructor throws a NullPointerException naming
 * the field when any of the five String fields is null, and stores the four int fields as given.
 * The accessors return the stored fields. equals, hashCode and toString are derived from all nine
 * fields in declaration order, so two instances built from the same arguments compare equal and
 * hash alike.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

final class AutoValue_UserInfo extends UserInfo {
    private final String firstName;
    private final String lastName;
    private final int age;
    private final int birthDay;
    private final int birthMonth;
    private final int birthYear;
    private final String email;
    private final String gender;
    private final String username;

    public AutoValue_UserInfo(
            final String firstName,
            final String lastName,
            final int age,
            final int birthDay,
            final int birthMonth,
            final int birthYear,
            final String email,
            final String gender,
            final String username) {
        // The null checks run in field order, so when several arguments are null the message names
        // the first one among firstName, lastName, email, gender and username.
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        // The int fields have no range checks: age, birthDay, birthMonth and birthYear keep zero,
        // negative or out-of-calendar values unchanged.
        this.age = age;
        this.birthDay = birthDay;
        this.birthMonth = birthMonth;
        this.birthYear = birthYear;
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        if (username == null) {
            throw new NullPointerException("Null username");
        }
        this.username = username;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public int age() {
        return age;
    }

    @Override
    public int birthDay() {
        return birthDay;
    }

    @Override
    public int birthMonth() {
        return birthMonth;
    }

    @Override
    public int birthYear() {
        return birthYear;
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    public String gender() {
        return gender;
    }

    @Override
    public String username() {
        return username;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order as name=value pairs, for example
        // "UserInfo{firstName=Ann, lastName=Lee, age=30, ...}".
        return "UserInfo{"
                + "firstName=" + firstName + ", "
                + "lastName=" + lastName + ", "
                + "age=" + age + ", "
                + "birthDay=" + birthDay + ", "
                + "birthMonth=" + birthMonth + ", "
                + "birthYear=" + birthYear + ", "
                + "email=" + email + ", "
                + "gender=" + gender + ", "
                + "username=" + username
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The other object can be any UserInfo, not only this class, and its values are read
        // through its accessors. Strings are compared with equals and ints with ==, so differing
        // letter case makes two users unequal.
        if (o instanceof UserInfo) {
            UserInfo that = (UserInfo) o;
            return this.firstName.equals(that.firstName())
                    && this.lastName.equals(that.lastName())
                    && this.age == that.age()
                    && this.birthDay == that.birthDay()
                    && this.birthMonth == that.birthMonth()
                    && this.birthYear == that.birthYear()
                    && this.email.equals(that.email())
                    && this.gender.equals(that.gender())
                    && this.username.equals(that.username());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and then XORing in
        // the field's hash. Int overflow wraps silently, and because a multiply comes before each
        // XOR, the field order changes the result. The int fields contribute their raw value.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= firstName.hashCode();
        h$ *= 1000003;
        h$ ^= lastName.hashCode();
        h$ *= 1000003;
        h$ ^= age;
        h$ *= 1000003;
        h$ ^= birthDay;
        h$ *= 1000003;
        h$ ^= birthMonth;
        h$ *= 1000003;
        h$ ^= birthYear;
        h$ *= 1000003;
        h$ ^= email.hashCode();
        h$ *= 1000003;
        h$ ^= gender.hashCode();
        h$ *= 1000003;
        h$ ^= username.hashCode();
        return h$;
    }

}
