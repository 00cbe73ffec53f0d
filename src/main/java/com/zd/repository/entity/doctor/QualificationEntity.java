package com.zd.repository.entity.doctor;

import java.util.List;

/**
 * The options of the department and title pickers. Both lists hold id and name pairs.
 */
public class QualificationEntity {

    private List<Item> department;
    private List<Item> profession;

    public List<Item> getDepartment() {
        return department;
    }

    public List<Item> getProfession() {
        return profession;
    }

    public static class Item {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
