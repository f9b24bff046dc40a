/*
 * Stores tags by id; getTagByName returns the tag with that name, or null when none matches.
 */
package com.example.tests.repository;

import com.example.tests.entity.Tag;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TagRepository extends CrudRepository<Tag, Long> {

    Tag getTagByName(String name);

}
