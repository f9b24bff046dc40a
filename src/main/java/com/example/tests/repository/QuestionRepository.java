/*
 * Stores questions by numeric id; getAllByTag is a derived query returning the questions linked to
 * one tag.
 */
package com.example.tests.repository;

import com.example.tests.entity.Question;
import com.example.tests.entity.Tag;

import java.util.List;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface QuestionRepository extends CrudRepository<Question,Long> {

    List<Question> getAllByTag(Tag tag);
}
