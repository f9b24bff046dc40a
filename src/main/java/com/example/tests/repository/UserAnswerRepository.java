/*
 * Persists graded answers through the inherited CRUD operations; it declares no queries of its
 * own.
 */
package com.example.tests.repository;

import com.example.tests.entity.UserAnswer;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserAnswerRepository extends CrudRepository<UserAnswer,Long> {
}
