/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package com.zd.repository.entity;

public class UserEntity {
}
