package ru.dortalia.interfaces;

/**
 * One row of a menu list.
 */
public interface IMenuListData {

    String getName();
}
