/*
 * Stores users by id; getByUserName returns the user with that name, or null when none exists.
 */
package com.example.tests.repository;

import com.example.tests.entity.User;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends CrudRepository<User,Long> {

    User getByUserName(String userName);
}
