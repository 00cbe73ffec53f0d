/*
 * Plain mutable holder for a diet summary: one MealEntity for each of four slots, named add,
 * breakfast, dinner and lunch, plus two int counters.
 */
package com.zd.repository.entity.health.diet;

public class DietHomeRecordEntity {
    private MealEntity add;
    private MealEntity breakfast;
    private MealEntity dinner;
    /**
     * left and total are 0 until set, and nothing in this class keeps them consistent with each
     * other or with the meals.
     */
    private int left;
    private MealEntity lunch;
    private int total;

    public MealEntity getAdd() {
        return add;
    }

    public MealEntity getBreakfast() {
        return breakfast;
    }

    public MealEntity getDinner() {
        return dinner;
    }

    public int getLeft() {
        return left;
    }

    public MealEntity getLunch() {
        return lunch;
    }

    public int getTotal() {
        return total;
    }

    public void setAdd(MealEntity add) {
        this.add = add;
    }

    public void setBreakfast(MealEntity breakfast) {
        this.breakfast = breakfast;
    }

    public void setDinner(MealEntity dinner) {
        this.dinner = dinner;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLunch(MealEntity lunch) {
        this.lunch = lunch;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
